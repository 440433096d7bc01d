package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.data.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.CityLocationListener;

/**
 * Forwards location outcomes to the activity's handler. The page index and size are kept so the
 * request can be restarted.
 */
final class CityLocationCallback implements CityLocationListener {
	final AddCityActivity activity;
	final int pageIndex;
	final int pageSize;

	CityLocationCallback(AddCityActivity activity, int pageIndex, int pageSize) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public final void onLocationStatus(int code) {
		// Status 3 is sent as code 2. Any other status restarts the request with a retry count of
		// 2.
		if (code == 3) {
			activity.activityHandler.sendEmptyMessage(2);
		} else {
			AddCityActivity.requestLocation(activity, pageIndex, pageSize,
					2);
		}
	}

	@Override
	public final void onGpsServerError() {
		activity.activityHandler.sendEmptyMessage(3);
	}

	@Override
	public final void onLocationResolved(CityInfo city) {
		final Message message = Message.obtain();
		message.obj = city;
		message.what = 4;
		activity.activityHandler.sendMessage(message);
	}

	@Override
	public final void onLocationRetry(int retryCount) {
		AddCityActivity.requestLocation(activity, pageIndex, pageSize,
				retryCount);
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Raw location updates go straight to the finder.
		activity.locationFinder.updateLocation(location);
	}
}
