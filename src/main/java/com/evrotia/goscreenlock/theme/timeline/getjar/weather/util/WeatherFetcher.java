/*
 * Drives weather lookups for a handler. refresh locates the city through LocationFinder in up to
 * three steps, and FetchCallback advances the steps via nextLocateStep. fetchWeather requests
 * weather for a known city on a new thread. Outcomes return only as handler messages.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.Context;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.LocationFinder;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

public final class WeatherFetcher {
	Context context;
	Handler handler;
	String cityId;
	LocationFinder locationFinder;

	// Continues with the next location step after a step did not succeed.
	static void nextLocateStep(WeatherFetcher fetcher, int level, int step, int reason) {
		// Step timeouts are 15, 15 and 50; a failure reported at step 3 sends message 5. E.g.
		// refresh calls requestLocation(0, 1, 15); a step error with reason 4 then gives
		// requestLocation(1, 2, 15), while reason 6 keeps the level: requestLocation(0, 2, 15).
		switch (step) {
			case 1:
				if (reason != 6 && reason != 7) {
					fetcher.requestLocation(step, 2, 15);
					break;
				}

				fetcher.requestLocation(level, 2, 15);
				break;
			case 2:
				if (reason != 2 && reason != 1) {
					fetcher.requestLocation(step, 3, 50);
					break;
				}

				fetcher.requestLocation(level, 3, 50);
				break;
			case 3:
				if (fetcher.handler != null) {
					fetcher.handler.sendEmptyMessage(5);
				}
				break;
			default:
				break;
		}
	}

	public WeatherFetcher(Context context, Handler handler, String cityId) {
		this.context = context;
		this.handler = handler;
		this.cityId = cityId;
		this.locationFinder = new LocationFinder(this.context, this.cityId);
	}

	public final void refresh() {
		this.requestLocation(0, 1, 15);
	}

	final void requestLocation(int level, int step, int timeout) {
		this.locationFinder.locate(level, step, timeout, new FetchCallback(this, level, step));
	}

	public final void fetchWeather(CityInfo city) {
		(new Thread(new WeatherFetchTask(this, city))).start();
	}

	public final void stop() {
		if (this.locationFinder != null) {
			this.locationFinder.stop();
		}

	}
}
