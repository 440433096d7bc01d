/*
 * Static settings and counters shared by every class of the theme. loadFromBundle overwrites the
 * seven settings in one pass. The counters and the resumed flag are plain fields that any caller
 * may read or write. No field is synchronized or volatile.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.os.Bundle;

/**
 * The host's settings (from its start bundle) and the state it reports.
 */
public final class Config {
	/**
	 * These defaults hold until loadFromBundle runs. They match the defaults it passes, so a
	 * bundle missing a key leaves the same value as never loading it.
	 */
	public static boolean customBackground = false;
	public static boolean fullScreen = false;
	public static boolean autoUnlock = false;
	public static boolean showDate = true;
	public static boolean timeClockEnabled = true;
	public static boolean use24HourFormat = true;
	/** Date pattern, or "default" for yyyy-MM-dd. */
	public static String dateFormat = "default";

	/** True between the host's onResume and onPause. */
	public static boolean resumed = false;
	public static int callCount;
	public static int smsCount;
	public static int batteryState;
	public static int batteryLevel;
	/** Moves in a row past the unlock threshold. */
	public static int overThresholdCount = 0;

	/**
	 * Reads the host's start bundle; absent keys take the defaults.
	 */
	public static void loadFromBundle(Bundle bundle) {
		customBackground = bundle.getBoolean("custombackground", false);
		fullScreen = bundle.getBoolean("fullscreen", false);
		autoUnlock = bundle.getBoolean("autounlock", false);
		showDate = bundle.getBoolean("showdate", true);
		timeClockEnabled = bundle.getBoolean("timeclock", true);
		use24HourFormat = bundle.getBoolean("24hour", true);
		// The two-argument getString returns "default" when the key is absent, so dateFormat is
		// only null if the bundle maps the key to null.
		dateFormat = bundle.getString("dateformat", "default");
	}
}
