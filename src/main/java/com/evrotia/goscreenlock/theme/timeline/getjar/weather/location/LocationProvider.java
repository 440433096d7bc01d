/*
 * Asks one system location provider for a single fix and passes it to a CityLocationListener.
 * requestLocation keeps the listener, picks GPS for step 3 and the network provider for every
 * other step, then either fails at once or registers this object. onLocationChanged unregisters
 * through cancel before reporting, so each request yields at most one fix.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * One location source of LocationFinder. This one asks the system for one fix: the network
 * provider at step 2, GPS at step 3.
 */
public class LocationProvider implements LocationListener {
	protected final Context context;
	private CityLocationListener listener;

	public LocationProvider(Context context, LocationFinder finder) {
		this.context = context;
	}

	public boolean requestLocation(int step, CityLocationListener listener) {
		this.listener = listener;
		String name = step == 3 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A source that is switched off reports code 6 at once.
		if (manager == null || !manager.isProviderEnabled(name)) {
			listener.onLocationFailed(6);
			return false;
		}
		// Zero time and distance limits ask for the next fix whatever its timing; updates arrive
		// on the main looper.
		manager.requestLocationUpdates(name, 0L, 0f, this, Looper.getMainLooper());
		return true;
	}

	public void cancel() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			manager.removeUpdates(this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// One fix is enough.
		cancel();
		listener.onLocationFound(location);
	}
}
