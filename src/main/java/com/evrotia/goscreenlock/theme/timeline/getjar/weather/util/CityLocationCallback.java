package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.LocateListener;

/**
 * Forwards location outcomes to the activity's handler. The page index and size are kept so the
 * request can be restarted.
 */
final class CityLocationCallback implements LocateListener {
	final AddCityActivity activity;
	final int pageIndex;
	final int pageSize;

	CityLocationCallback(AddCityActivity activity, int pageIndex, int pageSize) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public final void onLocateError(int code) {
		// Status 3 is sent as code 2. Any other status restarts the request with a retry count of
		// 2.
		if (code == 3) {
			activity.activityHandler.sendEmptyMessage(2);
		} else {
			activity.retryLocation(pageIndex, pageSize, 2);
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
	public final void onStepError(int retryCount) {
		activity.retryLocation(pageIndex, pageSize, retryCount);
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Raw location updates go straight to the finder.
		activity.locationFinder.updateLocation(location);
	}
}
