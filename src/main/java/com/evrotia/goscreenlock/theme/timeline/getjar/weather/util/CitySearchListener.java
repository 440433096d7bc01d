package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityListResult;

/**
 * Maps search callbacks onto selectionHandler: 1 server error, 2 cities found, 3 no city, 4 no
 * network.
 */
final class CitySearchListener implements
		com.evrotia.goscreenlock.theme.timeline.getjar.weather.search.CitySearchListener {
	final AddChinaCityActivity activity;

	CitySearchListener(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSearchResult(CityListResult result) {
		// An empty list is reported like onEmptyResult, as 3; getCities must not return null.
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
	public final void onNoNetwork() {
		this.activity.selectionHandler.sendEmptyMessage(4);
	}

	@Override
	public final void onServerError() {
		this.activity.selectionHandler.sendEmptyMessage(1);
	}

	@Override
	public final void onEmptyResult() {
		this.activity.selectionHandler.sendEmptyMessage(3);
	}
}
