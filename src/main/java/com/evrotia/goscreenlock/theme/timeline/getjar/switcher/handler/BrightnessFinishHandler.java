/*
 * Closes a BrightnessSettingActivity when any message arrives; the message's what, arguments and
 * timing are ignored, so whoever posts to it controls only when the activity finishes.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class BrightnessFinishHandler extends Handler {
	final BrightnessSettingActivity activity;

	BrightnessFinishHandler(BrightnessSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		Log.i("Go Locker Theme", "finish");
		activity.finish();
	}
}
