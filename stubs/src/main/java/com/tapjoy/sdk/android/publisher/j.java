package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's connection and video-offer state (Tapjoy publisher SDK,
 * obfuscated name). It has no server and serves no video offers.
 */
public final class j {

	private static final j CONNECTION = new j();

	private j() {
	}

	/** The connection to the offer server. */
	public static j a() {
		return CONNECTION;
	}

	/** Connects again; there is no server to reach. */
	public void b() {
		x.a("Offers", "connect: no offer server in the stand-in");
	}

	/** Whether video offers are on: none are served. */
	public static boolean k() {
		return false;
	}

	/** Whether only cached videos are offered on mobile networks. */
	public static boolean j() {
		return true;
	}

	/** The ids of the cached videos, comma separated: none. */
	public static String f() {
		return "";
	}

	/** The network type the videos were cached on: none. */
	public static String g() {
		return "";
	}

	/** The package that connected: nothing connects. */
	public static String h() {
		return "";
	}
}
