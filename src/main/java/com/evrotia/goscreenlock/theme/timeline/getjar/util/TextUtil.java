/*
 * Formats the device's next alarm clock for display in the device's 12- or 24-hour style.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.app.AlarmManager;
import android.content.Context;
import android.text.format.DateFormat;

/**
 * Texts read from the platform.
 */
public final class TextUtil {
	/**
	 * The next alarm set on the device, e.g. "Mon 07:30", or null when none is set.
	 */
	public static String getAlarmText(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		AlarmManager.AlarmClockInfo next = am.getNextAlarmClock();
		if (next == null) {
			return null;
		}
		// "E" gives the short weekday name in the default locale, and the trigger time is in epoch
		// milliseconds.
		return DateFormat.format(DateFormat.is24HourFormat(context) ? "E kk:mm" : "E h:mm aa",
				next.getTriggerTime()).toString();
	}
}
