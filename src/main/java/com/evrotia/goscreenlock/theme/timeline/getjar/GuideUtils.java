/*
 * Tracks the first-ad notification for the locker host. isInstalled checks for the host package,
 * and hasAdShown and markShown read and set one flag in the private "guide" preferences. markShown
 * also drops a marker file in the folder that getPath names. scheduleAlarm sets a wakeup alarm
 * whose broadcast action is this app's package name plus a suffix. All members are static, and the
 * only state kept is the preference flag and the file.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.ActivityLauncher;

import java.io.File;
import java.io.IOException;

/**
 * The guide's first-ad notification: is the locker installed, was the ad shown, and its alarms.
 */
public final class GuideUtils {
	/** The locker host; the theme's broadcasts carry its package as their prefix. */
	public static final String HOST_PACKAGE = "com.evrotia.goscreenlock";

	private static final String PREFS = "guide";
	private static final String KEY_AD_SHOWN = "ad_shown";

	private GuideUtils() {
	}

	/**
	 * The folder on external storage, shared by the locker's themes, that holds
	 * NotificationInfo.txt once one of them has shown the ad; null when no storage is mounted.
	 */
	public static String getPath() {
		// Storage must be mounted read-write, otherwise the result is null; a caller passing it to
		// markShown must check first, since new File(null) throws NullPointerException.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getPath() + "/GOScreenLock/";
	}

	/** True when the locker host is installed. */
	public static boolean isInstalled(Context context) {
		return ActivityLauncher.isAppInstalled(context, HOST_PACKAGE);
	}

	/** True once this theme has shown the ad. */
	public static boolean hasAdShown(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AD_SHOWN,
				false);
	}

	/** Records that the ad was shown, for this theme and, in the given folder, for the others. */
	public static void markShown(String path, Context context) {
		// commit writes synchronously, so the flag is stored before the file step runs and stays
		// set even when that step fails.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_AD_SHOWN, true).commit();
		File folder = new File(path);
		// The result of mkdirs is ignored; if the folder cannot be made, createNewFile throws
		// IOException, which is only printed.
		folder.mkdirs();
		try {
			new File(folder, "NotificationInfo.txt").createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Broadcasts the action package name + suffix after the delay (ms); replaces an earlier one. */
	public static void scheduleAlarm(Context context, long delay, String actionSuffix) {
		// With the suffix ViewPageActivity passes, the action is <this
		// package>.action.launcher_ad_first.
		Intent intent = new Intent(context.getPackageName() + actionSuffix);
		// Request code 0 and no flags: an equal intent yields the same PendingIntent, so a new set
		// call replaces the alarm already pending for that action.
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires at wall-clock time now + delay and wakes a sleeping device, e.g. a
		// delay of 86,400,000 ms fires one day from now.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, operation);
	}
}
