/*
 * Reads the brightness settings as one of four levels and advances them on each toggle. Each
 * toggle writes the system mode and value, then starts BrightnessSettingActivity. One
 * ContentChangeObserver on the main-thread Handler watches both settings. broadcastState sends
 * name_switch_brightness_change with the level in STATUS1, and unregister removes the observer.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

/**
 * Brightness switch (type 14). Each toggle steps auto, low, half, full and back to auto, writes
 * the system setting and lets BrightnessSettingActivity apply it to the screen.
 */
final class SettingHandler implements SwitchHandler {
	/**
	 * Manual brightness for the levels low, half and full (index 1..3).
	 */
	private static final int[] LEVEL_VALUES = { 0, 30, 128, 255 };

	private Context context;
	private ContentResolver resolver;
	private ContentChangeObserver observer;

	public SettingHandler(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
		// The writes in toggle() reach the observer, which broadcasts the new level.
		observer = new ContentChangeObserver(this, new Handler());
		resolver.registerContentObserver(
				Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, observer);
		resolver.registerContentObserver(
				Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), true, observer);
	}

	/**
	 * 0 automatic, 1 low, 2 half, 3 full.
	 */
	private int getLevel() {
		// A missing mode defaults to manual, so only an explicit automatic setting gives level 0.
		if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			return 0;
		}
		// Sorts a manual value into levels: 0..30 low, 31..128 half and above 128 full, while a
		// missing value counts as 255; e.g. 100 gives level 2.
		int value = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
		if (value <= LEVEL_VALUES[1]) {
			return 1;
		} else if (value <= LEVEL_VALUES[2]) {
			return 2;
		}
		return 3;
	}

	@Override
	public final void toggle() {
		// Cycles 0 to 1 to 2 to 3 and back to 0; e.g. a manual value of 200 is level 3, so the
		// next toggle returns to automatic.
		int level = (getLevel() + 1) % 4;
		if (level == 0) {
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			// The mode is set to manual before the value, so the written level is not left under
			// automatic control.
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, LEVEL_VALUES[level]);
		}
		Intent intent = new Intent(context, BrightnessSettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NEW_TASK is needed because context need not be an activity.
		context.startActivity(intent);
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("name_switch_brightness_change");
		intent.putExtra("STATUS1", getLevel());
		context.sendBroadcast(intent);
	}

	@Override
	public final void unregister() {
		if (observer != null) {
			resolver.unregisterContentObserver(observer);
			observer = null;
		}
	}

	@Override
	public final int getType() {
		return 14;
	}
}
