package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's spend-points notifier (Tapjoy publisher SDK, obfuscated name).
 */
public interface z {
	/** The points were spent; the balance left. */
	void b(String currencyName, int pointTotal);

	/** The points were not spent. */
	void b(String error);
}
