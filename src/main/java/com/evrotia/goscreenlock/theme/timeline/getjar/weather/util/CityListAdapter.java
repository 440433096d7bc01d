/*
 * Backs AddCityActivity's city list from its menuItems strings and searchResult paging state. A
 * previous-page row is added at the top and a next-page row at the bottom when a result with at
 * least one item allows them. Row views are recycled through a CityItemHolder kept in each view's
 * tag. City rows are left-aligned and paging rows are centered.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;

final class CityListAdapter extends BaseAdapter {
	final AddCityActivity activity;

	CityListAdapter(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// For example, 5 items with a next page and no previous page give 6 rows.
		int count = activity.menuItems.size();

		if (activity.searchResult != null && activity.menuItems.size() != 0) {
			if (activity.searchResult.hasNextPage()) {
				count++;
			}

			if (activity.searchResult.getPreviousPage() != null) {
				count++;
			}
		}

		return count;
	}

	@Override
	public final Object getItem(int position) {
		if (activity.menuItems != null) {
			return activity.menuItems.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		final CityItemHolder holder;
		if (view == null) {
			view = activity.inflater
					.inflate(R.layout.weather_addcity_list_item_layout,
							parent, false);
			holder = new CityItemHolder(activity);
			holder.title = (TextView) view
					.findViewById(R.id.addcity_list_item_title);
			holder.moreIcon = (ImageView) view
					.findViewById(R.id.addcity_list_item_more);
			view.setTag(holder);
		} else {
			holder = (CityItemHolder) view.getTag();
		}

		holder.moreIcon.setVisibility(View.GONE);

		int index = position;
		if (activity.searchResult != null
				&& activity.searchResult.getPreviousPage() != null) {
			if (position == 0) {
				holder.title.setText(R.string.previous_page);
				holder.title.setGravity(Gravity.CENTER);
				return view;
			}

			// Shifts past the previous-page row, so position 1 shows item 0.
			index = position - 1;
		}

		if (index >= 0 && index < activity.menuItems.size()) {
			holder.title.setText(activity.menuItems.get(index));
			// Gravity is set on every path because a recycled row may still carry a paging row's
			// centering.
			holder.title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		} else {
			// An index equal to the item count is the next-page row.
			if (index == activity.menuItems.size()) {
				if (activity.menuItems.size() != 0) {
					holder.title.setText(R.string.next_page);
					holder.title.setGravity(Gravity.CENTER);
				}
			}
		}

		return view;
	}
}
