package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.LocateListener;

/**
 * Forwards location outcomes to the activity's handler. The type and precision are kept so the
 * request can be restarted.
 */
final class CityLocationCallback implements LocateListener {
	final AddCityActivity activity;
	final int type;
	final int precision;

	CityLocationCallback(AddCityActivity activity, int type, int precision) {
		this.activity = activity;
		this.type = type;
		this.precision = precision;
	}

	@Override
	public final void onLocateError(int code) {
		// Status 3 is sent as code 2. Any other status restarts the request with error code 2.
		if (code == 3) {
			activity.activityHandler.sendEmptyMessage(2);
		} else {
			activity.retryLocation(type, precision, 2);
		}
	}

	@Override
	public final void onLocateFailed() {
		activity.activityHandler.sendEmptyMessage(3);
	}

	@Override
	public final void onCityLocated(CityInfo city) {
		final Message message = Message.obtain();
		message.obj = city;
		message.what = 4;
		activity.activityHandler.sendMessage(message);
	}

	@Override
	public final void onStepError(int code) {
		activity.retryLocation(type, precision, code);
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Raw location updates go straight to the finder.
		activity.locationFinder.updateLocation(location);
	}
}
