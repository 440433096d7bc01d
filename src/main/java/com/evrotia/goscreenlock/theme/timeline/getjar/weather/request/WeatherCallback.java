/*
 * WeatherRequest.execute calls exactly one of these per run, on the thread that ran execute.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.request;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.WeatherReport;

/**
 * Outcome of a WeatherRequest.
 */
public interface WeatherCallback {
	/**
	 * The server could not be reached or had trouble; a later try may work.
	 */
	void onRetry();

	/**
	 * The server refused the request.
	 */
	void onDenied();

	/**
	 * Gets the same report the request was built with, now filled.
	 */
	void onSuccess(WeatherReport report);

	/**
	 * Unknown city or an answer that cannot be read.
	 */
	void onError();
}
