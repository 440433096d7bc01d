/*
 * When the dialog closes while a search task exists, cancels that search and resets the activity's
 * search state; with no task, dismissing does nothing.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.DialogInterface;

final class CityDismissListener implements DialogInterface.OnDismissListener {
	final AddCityActivity activity;

	CityDismissListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (activity.searchTask != null) {
			activity.searchTask.cancelSearch();
			activity.resetSearch();
		}
	}
}
