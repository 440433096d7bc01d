/*
 * Closes the AddChinaCityActivity it was built with whenever any broadcast reaches it, without
 * reading the intent.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChinaCityFinishReceiver extends BroadcastReceiver {
	final AddChinaCityActivity activity;

	ChinaCityFinishReceiver(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
