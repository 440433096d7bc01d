package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's video-offer notifier (Tapjoy publisher SDK, obfuscated name).
 */
public interface p {
	/** The videos are ready. */
	void a();

	/** The videos failed: 1 no storage, 2 network, 3 playback. */
	void b(int errorId);

	/** A video was watched to the end. */
	void b();
}
