/*
 * View holder that caches a row's title text and more-icon so a recycled row view can reuse them
 * through its tag.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class ChinaCityItemHolder {
	final AddChinaCityActivity activity;
	TextView title;
	ImageView moreIcon;

	ChinaCityItemHolder(AddChinaCityActivity activity) {
		this.activity = activity;
	}
}
