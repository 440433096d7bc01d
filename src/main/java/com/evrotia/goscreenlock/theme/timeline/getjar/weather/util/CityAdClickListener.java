/*
 * Same market link as the China screen's ad row, bound to AddCityActivity, which is used only to
 * start the intent; the clicked view is ignored.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The ad row: opens the weather widget's page in the market app.
 */
final class CityAdClickListener implements View.OnClickListener {
	final AddCityActivity activity;

	CityAdClickListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.gau.go.launcherex.gowidget.weatherwidget")));
	}
}
