/*
 * Offers one static decrypt(value, key) that throws UnsupportedOperationException for every input,
 * so it never returns a string.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar;

/**
 * Stand-in: the smallest one that compiles, for the string decryption the purchase screen's
 * unused decodeValue names. It decrypts nothing.
 */
public final class CryptoUtil {

	private CryptoUtil() {
	}

	public static String decrypt(String value, String key) {
		throw new UnsupportedOperationException("no decryption in this build");
	}
}
