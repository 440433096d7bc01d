/*
 * Switches the system haptic-feedback setting: toggle() writes the inverse of the current value,
 * the registered HapticObserver sees the write, and broadcastState() then announces the new value
 * as STATUS1 on the name_haptic_feedback_change action. The observer stays registered until
 * unregister() is called.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 触感反馈的开关处理类
 */
final class HapticFeedbackHandler implements SwitchHandler {
	/**
	 * Cache of the setting, re-read on each toggle and broadcast, so outside changes never leave
	 * it stale for those calls.
	 */
	private boolean enabled;
	private Context context;
	private HapticObserver observer;
	private Uri hapticUri = Settings.System
			.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
	private ContentResolver resolver;

	public HapticFeedbackHandler(Context context) {
		this.context = context;
		resolver = this.context.getContentResolver();
		enabled = Settings.System.getInt(resolver,
				Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
		observer = new HapticObserver(this);
		context.getContentResolver().registerContentObserver(hapticUri, true,
				observer);
	}

	@Override
	public final void toggle() {
		// Example: a stored value of 0 reads as disabled and 1 is written; any non-zero value
		// reads as enabled and 0 is written.
		enabled = Settings.System.getInt(resolver,
				Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
		if (!enabled) {
			Settings.System.putInt(resolver,
					Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
		} else {
			Settings.System.putInt(resolver,
					Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
		}
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("name_haptic_feedback_change");
		int state = 0;
		enabled = Settings.System.getInt(resolver,
				Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
		if (enabled) {
			state = 1;
			intent.putExtra("STATUS1", state);
			context.sendBroadcast(intent);
		} else {
			intent.putExtra("STATUS1", state);
			context.sendBroadcast(intent);
		}
	}

	@Override
	public final void unregister() {
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	@Override
	public final int getType() {
		return 10;
	}
}
