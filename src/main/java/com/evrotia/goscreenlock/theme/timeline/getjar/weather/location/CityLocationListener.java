/*
 * LocationFinder implements this and passes itself to each source it starts, which reports a
 * failure code or a fix.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location;

import android.location.Location;

/**
 * How a LocationProvider reports one request to its LocationFinder.
 */
public interface CityLocationListener {
	void onLocationFailed(int code);

	void onLocationFound(Location location);
}
