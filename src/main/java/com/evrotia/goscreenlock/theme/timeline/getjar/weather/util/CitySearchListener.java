package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityListResult;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.search.CitySearchCallback;

/**
 * Maps search callbacks onto selectionHandler: 1 connection error, 2 cities found, 3 no city, 4
 * timeout.
 */
final class CitySearchListener implements CitySearchCallback {
	final AddChinaCityActivity activity;

	CitySearchListener(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(CityListResult result) {
		// An empty list is reported like onNoCity, as 3; getCities must not return null.
		if (!result.getCities().isEmpty()) {
			Message message = new Message();
			message.what = 2;
			message.obj = result;
			this.activity.selectionHandler.sendMessage(message);
		} else {
			this.activity.selectionHandler.sendEmptyMessage(3);
		}

	}

	@Override
	public final void onTimeout() {
		this.activity.selectionHandler.sendEmptyMessage(4);
	}

	@Override
	public final void onConnectionError() {
		this.activity.selectionHandler.sendEmptyMessage(1);
	}

	@Override
	public final void onNoCity() {
		this.activity.selectionHandler.sendEmptyMessage(3);
	}
}
