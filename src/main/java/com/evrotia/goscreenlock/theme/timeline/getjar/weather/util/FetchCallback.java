/*
 * Relays one location attempt of WeatherFetcher to its handler. A located city goes out as message
 * 4, a final failure as 3 and a code-3 error as 2. Other errors and step errors pass to
 * WeatherFetcher.nextLocateStep to try the next step.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.LocateListener;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

final class FetchCallback implements LocateListener {
	final WeatherFetcher owner;
	final int level;
	final int step;

	/**
	 * level and step record which attempt this callback belongs to, so nextLocateStep knows where
	 * to resume.
	 */
	FetchCallback(WeatherFetcher owner, int level, int step) {
		this.owner = owner;
		this.level = level;
		this.step = step;
	}

	@Override
	public final void onLocateError(int code) {
		if (code == 3) {
			if (this.owner.handler != null) {
				this.owner.handler.sendEmptyMessage(2);
			}
		} else {
			// Reason 2 makes nextLocateStep keep the original level when step is 2.
			WeatherFetcher.nextLocateStep(this.owner, this.level, this.step, 2);
		}

	}

	@Override
	public final void onLocateFailed() {
		if (this.owner.handler != null) {
			this.owner.handler.sendEmptyMessage(3);
		}

	}

	@Override
	public final void onCityLocated(CityInfo city) {
		Message message = Message.obtain();
		message.obj = city;
		message.what = 4;
		if (this.owner.handler != null) {
			this.owner.handler.sendMessage(message);
		}

	}

	@Override
	public final void onStepError(int code) {
		WeatherFetcher.nextLocateStep(this.owner, this.level, this.step, code);
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Fixes go to the location finder, not to the handler.
		this.owner.locationFinder.updateLocation(location);
	}
}
