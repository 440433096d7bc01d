/*
 * Feeds the activity's currentList of CityInfo into a grid, one TextView per city showing its
 * name. The adapter keeps no copy of its own, so every call reads the activity's list as it stands
 * at that moment, and a null list counts as zero cells.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

final class CityGridAdapter extends BaseAdapter {
	final AddChinaCityActivity activity;

	CityGridAdapter(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.currentList != null ? activity.currentList.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position boxed, not the CityInfo, so callers that want the city must index
		// currentList themselves.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (activity.currentList != null && activity.currentList.size() > 0) {
			TextView textView;
			if (convertView == null) {
				convertView = this.activity.inflater.inflate(R.layout.weather_grid_city_item, parent, false);
				textView = (TextView) convertView.findViewById(R.id.text);
				// The TextView is kept as the row's tag, so recycled views skip findViewById.
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}

			CityInfo city = (CityInfo) this.activity.currentList.get(position);
			textView.setText(city.getCityName());
		} else {
			convertView = null;
		}

		return convertView;
	}
}
