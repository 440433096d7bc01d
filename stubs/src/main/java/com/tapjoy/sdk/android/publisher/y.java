package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's get-points notifier (Tapjoy publisher SDK, obfuscated name).
 */
public interface y {
	/** The balance, in the given currency. */
	void a(String currencyName, int pointTotal);

	/** The balance could not be read. */
	void a(String error);
}
