/*
 * Captures the ids, exchange rate and price when it is built. When run, it builds the report with
 * TJCOffersWebView.buildPriceReport and passes it to postPriceReport, both on whatever thread runs
 * it.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Sends the price report of a purchase or of earned points, off the main thread.
 */
final class PriceReportRunnable implements Runnable {
	final TJCOffersWebView view;
	final int uid;
	final int mid;
	final int exchangeRate;
	final int price;

	PriceReportRunnable(TJCOffersWebView view, int uid, int mid, int exchangeRate, int price) {
		this.view = view;
		this.uid = uid;
		this.mid = mid;
		this.exchangeRate = exchangeRate;
		this.price = price;
	}

	@Override
	public final void run() {
		// Columns 7 and 11 are always 1 and 2 in this theme's reports.
		TJCOffersWebView.postPriceReport(TJCOffersWebView.buildPriceReport(view, uid, mid,
				exchangeRate, price, 1, 2));
	}
}
