/*
 * Turns search listener callbacks into codes on AddCityActivity's message handler. The code is 2
 * with the CityListResult attached when the result has cities, and 3 for an empty city list or an
 * empty result. No network sends 4 and a server error sends 1.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityListResult;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.search.CitySearchListener;

final class CitySearchCallback implements CitySearchListener {
	final AddCityActivity activity;

	CitySearchCallback(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSearchResult(CityListResult result) {
		// The result must be non-null; a result with no cities is reported the same way as
		// onEmptyResult.
		if (!result.getCities().isEmpty()) {
			final Message message = new Message();
			message.what = 2;
			message.obj = result;
			activity.messageHandler.sendMessage(message);
		} else {
			activity.messageHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public final void onNoNetwork() {
		activity.messageHandler.sendEmptyMessage(4);
	}

	@Override
	public final void onServerError() {
		activity.messageHandler.sendEmptyMessage(1);
	}

	@Override
	public final void onEmptyResult() {
		activity.messageHandler.sendEmptyMessage(3);
	}
}
