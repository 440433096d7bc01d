/*
 * Writes a caught exception with its stack trace to the log at error level, under one fixed tag.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.util.Log;

/**
 * Logs errors that the views catch and go on from.
 */
public final class ErrorLog {
	public static void logError(Exception e) {
		Log.e("Go Locker Theme", "error", e);
	}
}
