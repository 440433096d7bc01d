/*
 * Holds one row's title and more-icon views beside its AddCityActivity; the view fields stay null
 * until set.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row's views in the view tag, so recycled rows skip findViewById.
 */
final class CityItemHolder {
	final AddCityActivity activity;
	TextView title;
	ImageView moreIcon;

	CityItemHolder(AddCityActivity activity) {
		this.activity = activity;
	}
}
