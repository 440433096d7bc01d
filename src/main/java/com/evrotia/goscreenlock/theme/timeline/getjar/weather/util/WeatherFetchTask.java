/*
 * Runs on the thread started by WeatherFetcher.fetchWeather. It builds a WeatherReport from the
 * city's name and id and starts a WeatherResultListener, which requests the weather and posts the
 * outcome to the fetcher's handler.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.WeatherReport;

final class WeatherFetchTask implements Runnable {
	final WeatherFetcher owner;
	final CityInfo city;

	WeatherFetchTask(WeatherFetcher owner, CityInfo city) {
		this.owner = owner;
		this.city = city;
	}

	@Override
	public final void run() {
		(new WeatherResultListener(this.owner, new WeatherReport(this.city.getCityName(), this.city.getCityId()))).start();
	}
}
