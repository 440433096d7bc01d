package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's earned-points notifier (Tapjoy publisher SDK, obfuscated name).
 */
public interface ag {
	/** The user earned this many points. */
	void a(int amount);
}
