/*
 * Holds the TJCOffersWebView and, when run, passes it to the static updateUi on the running
 * thread.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Posted to the activity's handler by the offer callbacks; refreshes the screen on its thread.
 */
final class UiRefreshRunnable implements Runnable {
	final TJCOffersWebView view;

	UiRefreshRunnable(TJCOffersWebView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		TJCOffersWebView.updateUi(view);
	}
}
