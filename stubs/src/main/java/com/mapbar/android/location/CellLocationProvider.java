// Stand-in for the Mapbar cell-location SDK's CellLocationProvider (com.mapbar.android.location),
// which cannot be had: it reports the device's last known location from LocationManager to its
// listeners.
package com.mapbar.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class CellLocationProvider {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<LocationListener> listeners = new ArrayList<LocationListener>();
	private boolean enabled;

	public CellLocationProvider(Context context) {
		this.context = context;
	}

	public void addLocationListener(LocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void clearLocationListener() {
		listeners.clear();
	}

	/**
	 * Looks up the newest last known location of the device and reports it (or null) to the
	 * listeners on the main thread.
	 */
	public void enableLocation() {
		enabled = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!enabled) {
					return;
				}
				Location best = null;
				LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				if (manager != null) {
					for (String name : manager.getAllProviders()) {
						Location location = manager.getLastKnownLocation(name);
						if (location != null && (best == null || location.getTime() > best.getTime())) {
							best = location;
						}
					}
				}
				for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
					listener.onLocationChanged(best);
				}
			}
		});
	}

	public void disableLocation() {
		enabled = false;
	}
}
