/*
 * Backs the paged city search list from the activity's searchCities names and citySearchResult
 * paging state. Rows are an optional previous-page row, then one row per name, then an optional
 * next-page row. The paging rows appear only when a result exists and it has at least one name.
 * Row views are recycled through a ChinaCityItemHolder kept in each view's tag.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;

final class ChinaCityPagedAdapter extends BaseAdapter {
	final AddChinaCityActivity activity;

	ChinaCityPagedAdapter(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		int count = activity.searchCities.size();

		// For example, 10 names with both a previous and a next page give 12 rows, while 0 names
		// give 0 rows whatever the paging state.
		if (activity.citySearchResult != null
				&& activity.searchCities.size() != 0) {
			if (activity.citySearchResult.hasNextPage()) {
				count++;
			}

			if (activity.citySearchResult.getPreviousPage() != null) {
				count++;
			}
		}

		return count;
	}

	@Override
	public final Object getItem(int position) {
		// Items are not exposed; this always returns null.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		final ChinaCityItemHolder holder;
		if (view == null) {
			view = activity.inflater
					.inflate(R.layout.weather_addcity_list_item_layout,
							parent, false);
			holder = new ChinaCityItemHolder(activity);
			holder.title = (TextView) view
					.findViewById(R.id.addcity_list_item_title);
			holder.moreIcon = (ImageView) view
					.findViewById(R.id.addcity_list_item_more);
			view.setTag(holder);
		} else {
			holder = (ChinaCityItemHolder) view.getTag();
		}

		holder.moreIcon.setVisibility(View.GONE);

		// The index maps a position to a name; with a previous-page row, position 1 shows name 0.
		int index = position;
		if (activity.citySearchResult != null
				&& activity.citySearchResult.getPreviousPage() != null) {
			if (position == 0) {
				holder.title.setText(R.string.previous_page);
				holder.title.setGravity(Gravity.CENTER);
				return view;
			} else {
				index = position - 1;
			}
		}

		if (index >= 0 && index < activity.searchCities.size()) {
			// The cast relies on searchCities holding text, which ChinaCitySearchHandler fills
			// with display names.
			holder.title.setText((CharSequence) activity.searchCities.get(index));
			// Gravity is set on every path because a recycled row may still carry the centered
			// gravity of a paging row.
			holder.title.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			// An index equal to the name count is the next-page row; with a previous-page row and
			// 10 names, that is position 11.
			if (index == activity.searchCities.size()) {
				if (activity.searchCities.size() != 0) {
					holder.title.setText(R.string.next_page);
					holder.title.setGravity(Gravity.CENTER);
				}
			}
		}

		return view;
	}
}
