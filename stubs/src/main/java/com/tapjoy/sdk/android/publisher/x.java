package com.tapjoy.sdk.android.publisher;

import android.util.Log;

/**
 * Stand-in for the offer-wall SDK's logger (Tapjoy publisher SDK, obfuscated name).
 */
public final class x {

	private x() {
	}

	public static void a(String tag, String message) {
		Log.i(tag, message);
	}

	public static void b(String tag, String message) {
		Log.e(tag, message);
	}
}
