/*
 * Obtains a location from an external cell-based CellLocationProvider and reports the outcome to a
 * CityLocationListener. requestLocation stores the listener and first checks for a connected
 * network: without one it calls CellLocationTracker.finish, reports failure code 7 and returns
 * false. When WeatherSettings disallows cell location it reports code 5; otherwise it creates the
 * provider once, registers this object on it and enables it. onLocationChanged passes the location
 * on, or code 5 for null, unless cancel was called. Each new request resets the cancelled flag,
 * and onLocationChanged relies on an earlier requestLocation having set provider and listener.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.celllocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.CityLocationListener;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.LocationFinder;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.LocationProvider;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.settings.WeatherSettings;
import com.mapbar.android.location.CellLocationProvider;

public final class CellLocationRequester extends LocationProvider implements LocationListener {
	private CellLocationProvider provider;
	private CityLocationListener listener;
	private boolean cancelled;

	public CellLocationRequester(Context context, LocationFinder locationfinder) {
		super(context, locationfinder);
		cancelled = false;
	}

	@Override
	public final void cancel() {
		cancelled = true;
	}

	@Override
	public final boolean requestLocation(int step, CityLocationListener citylocationlistener) {
		boolean flag = true;
		cancelled = false;
		listener = citylocationlistener;
		boolean connected = false;
		if (context != null) {
			ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService("connectivity");
			if (connectivitymanager != null) {
				NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
				connected = networkinfo != null && networkinfo.isConnected();
			}
		}
		if (!connected) {
			CellLocationTracker.finish();
			listener.onLocationFailed(7);
			flag = false;
		} else {
			if (!WeatherSettings.canUseCellLocation(context)) {
				listener.onLocationFailed(5);
			} else {
				if (provider == null)
					provider = new CellLocationProvider(context);
				provider.addLocationListener(this);
				provider.enableLocation();
			}
		}
		return flag;
	}

	@Override
	public final void onLocationChanged(Location location) {
		if (!cancelled) {
			CellLocationTracker.finish();
			if (location != null) {
				listener.onLocationFound(location);
			} else {
				listener.onLocationFailed(5);
			}
		}
		// Runs even after cancel, so a cancelled request still detaches and stops the provider on
		// its next update.
		provider.clearLocationListener();
		provider.disableLocation();
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
