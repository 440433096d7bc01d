package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's points service (Tapjoy publisher SDK, obfuscated name). It
 * keeps the user's points in memory: the balance starts at 0, nothing on the device earns points,
 * and spending more than the balance fails. Only a test's own call to {@link #grantPoints(int)}
 * adds points.
 */
public final class h {

	static final String CURRENCY = "Points";

	private static final h INSTANCE = new h();

	private static int points;

	private h() {
	}

	public static h a() {
		return INSTANCE;
	}

	/** Registers the earned-points notifier; no offer is completed here, so it is never told. */
	public static void a(ag notifier) {
	}

	/** Starts the video offers; there are none, so the notifier is never told. */
	public static void a(p notifier) {
	}

	/** Reports the balance. */
	public static void a(y notifier) {
		int total;
		synchronized (h.class) {
			total = points;
		}
		notifier.a(CURRENCY, total);
	}

	/** Spends the amount, or reports an error when the balance is lower. */
	public static void a(int amount, z notifier) {
		boolean paid;
		int left;
		synchronized (h.class) {
			paid = amount <= points;
			if (paid) {
				points -= amount;
			}
			left = points;
		}
		if (paid) {
			notifier.b(CURRENCY, left);
		} else {
			notifier.b("Balance too low: " + left + " " + CURRENCY);
		}
	}

	/** Adds points, as a completed offer would; only tests call it. */
	public static void grantPoints(int amount) {
		synchronized (h.class) {
			points += amount;
		}
	}
}
