/*
 * Asks ConnectivityManager for the active network and reports whether it is connected; a device
 * with no active network counts as offline.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public final class NetworkUtil {

	private NetworkUtil() {
	}

	/** True when a network is connected. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, hence the check before
		// isConnected.
		return info != null && info.isConnected();
	}
}
