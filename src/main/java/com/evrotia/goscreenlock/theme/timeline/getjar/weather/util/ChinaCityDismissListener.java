/*
 * Bound to a dialog of AddChinaCityActivity; dismissing it stops the activity's search and resets
 * its state through the clearSearchTask and clearSearchPending helpers.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.DialogInterface;

final class ChinaCityDismissListener implements DialogInterface.OnDismissListener {
	final AddChinaCityActivity activity;

	ChinaCityDismissListener(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Dismissal cancels a running search; without a search task it does nothing.
		if (this.activity.searchTask != null) {
			this.activity.searchTask.cancelSearch();
			// Cancelling first keeps the old task silent after the activity drops its reference to
			// it.
			AddChinaCityActivity.clearSearchTask(this.activity);
			AddChinaCityActivity.clearSearchPending(this.activity);
		}

	}
}
