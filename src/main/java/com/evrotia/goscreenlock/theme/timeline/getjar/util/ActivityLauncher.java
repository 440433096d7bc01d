/*
 * Builds the locker's com.evrotia.goscreenlock.unlock broadcast; the shorter launch and unlock
 * both delegate to the five-argument launch, which fills in the extras. Two helpers sit alongside
 * it: formatTime formats the current time, and isAppInstalled asks PackageManager for a package.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateFormat;

/**
 * Asks the locker to unlock and then open something, through its unlock broadcast.
 */
public final class ActivityLauncher {

	/**
	 * Unlocks and asks the locker for an action of its own (e.g. "themepreview").
	 */
	public static void launch(Context context, String action) {
		launch(context, action, null, null, null);
	}

	/**
	 * Sends the locker's unlock broadcast: "theme" (this package), "type" (3 with an Intent in
	 * the "shareIntent" bundle, else 0), and "action", "pkgname", "classname".
	 */
	public static void launch(Context context, String action, String pkgName, String className, Intent intent) {
		Intent unlock = new Intent("com.evrotia.goscreenlock.unlock");
		unlock.putExtra("theme", context.getPackageName());
		// A non-null intent makes the type 3 and is wrapped in a Bundle under shareIntent, the
		// shape PreviewTheme's receiver unpacks.
		if (intent != null) {
			unlock.putExtra("type", 3);
			Bundle bundle = new Bundle();
			bundle.putParcelable("shareIntent", intent);
			unlock.putExtra("shareIntent", bundle);
		} else {
			unlock.putExtra("type", 0);
		}
		unlock.putExtra("action", action);
		// null values go out as null extras; unlock() leaves action, pkgname and classname all
		// null, so the receiver opens nothing.
		unlock.putExtra("pkgname", pkgName);
		unlock.putExtra("classname", className);
		context.sendBroadcast(unlock);
	}

	/** Unlocks and opens nothing. */
	public static void unlock(Context context) {
		launch(context, null, null, null, null);
	}

	/** The current time in the given DateFormat pattern. */
	public static CharSequence formatTime(String pattern, Context context) {
		// context is not used; the time comes from the system clock at the call, e.g. the pattern
		// "h:mm" gives "9:05".
		return DateFormat.format(pattern, System.currentTimeMillis());
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flags 0 ask for no extra details; only NameNotFoundException decides the answer.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
