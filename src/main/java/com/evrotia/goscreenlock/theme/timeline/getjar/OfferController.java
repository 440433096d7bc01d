/*
 * Keeps the application context of the offer-wall activity and sets one persistent boolean in the
 * "getjar" preferences when the theme is bought.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar;

import android.content.Context;

import com.tapjoy.sdk.android.publisher.TJCOffersWebView;

/**
 * Keeps the purchase of the theme bought on the offer wall.
 */
public final class OfferController {
	/** The preferences file and key that hold the purchase. */
	private static final String PREFS = "getjar";
	private static final String KEY_PURCHASED = "purchased";

	final Context context;

	public OfferController(TJCOffersWebView activity) {
		// The application context is stored instead of the activity, so this object does not keep
		// the offer-wall screen alive.
		context = activity.getApplicationContext();
	}

	/** Records the purchase so that it lasts. */
	public void markPurchased() {
		// commit writes synchronously, and the flag is only ever set to true here.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_PURCHASED, true).commit();
	}
}
