/*
 * LocationFinder reports each step through this. The step ends in a step error, or in a fix that,
 * after updateLocation, turns into a city, a failure or a lookup error.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location;

import android.location.Location;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

/**
 * Outcome of one LocationFinder.locate step.
 */
public interface LocateListener {
	/**
	 * The nearest-city lookup could not reach the weather server (code 3); the chain ends.
	 */
	void onLocateError(int code);

	/**
	 * The weather server answered without a city.
	 */
	void onLocateFailed();

	/**
	 * Called with the first city the server lists.
	 */
	void onCityLocated(CityInfo city);

	/**
	 * This step's source gave no location (5 none, 6 source off, 7 no network, 4 timed out);
	 * the caller goes on with the next step.
	 */
	void onStepError(int code);

	/**
	 * A fix was found; the caller hands it back through LocationFinder.updateLocation.
	 */
	void onLocationChanged(Location location);
}
