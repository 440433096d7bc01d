/*
 * Shows the activity's cityList as rows with each city's display name and the row's "more" image
 * hidden. The list lives on the activity, so counts and rows reflect it as it is, and a null list
 * yields zero rows.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

final class PopularCityAdapter extends BaseAdapter {
	final PopularcityActivity activity;

	PopularCityAdapter(PopularcityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.cityList != null ? activity.cityList.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the city, so click handlers must look up cityList themselves.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (activity.cityList != null && activity.cityList.size() > 0) {
			if (convertView == null) {
				// Recycled rows are reused but not cached, so both child views are looked up again
				// on every call.
				convertView = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
			}

			CityInfo city = activity.cityList.get(position);
			TextView titleView = (TextView) convertView.findViewById(R.id.addcity_list_item_title);
			ImageView moreView = (ImageView) convertView.findViewById(R.id.addcity_list_item_more);
			titleView.setText(city.getDisplayName());
			moreView.setVisibility(View.GONE);
		} else {
			convertView = null;
		}

		return convertView;
	}
}
