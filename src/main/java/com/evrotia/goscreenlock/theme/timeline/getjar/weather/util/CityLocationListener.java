package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.LocateListener;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

/**
 * Reports locate callbacks to messageHandler; prevStep and step are passed back into AddChinaCityActivity.continueLocating.
 */
final class CityLocationListener implements LocateListener {
	final AddChinaCityActivity activity;
	final int prevStep;
	final int step;

	CityLocationListener(AddChinaCityActivity activity, int prevStep, int step) {
		this.activity = activity;
		this.prevStep = prevStep;
		this.step = step;
	}

	@Override
	public final void onLocateError(int code) {
		// Code 3 ends locating with message 2; other codes continue with reason 9.
		if (code == 3) {
			AddChinaCityActivity.clearLocating(this.activity);
			this.activity.messageHandler.sendEmptyMessage(2);
		} else {
			AddChinaCityActivity.continueLocating(this.activity, this.prevStep, this.step, 9);
		}

	}

	@Override
	public final void onLocateFailed() {
		// Locating ends before message 3; a located city (4) does not end it here.
		AddChinaCityActivity.clearLocating(this.activity);
		this.activity.messageHandler.sendEmptyMessage(3);
	}

	@Override
	public final void onCityLocated(CityInfo city) {
		Message message = Message.obtain();
		message.obj = city;
		message.what = 4;
		this.activity.messageHandler.sendMessage(message);
	}

	@Override
	public final void onStepError(int code) {
		AddChinaCityActivity.continueLocating(this.activity, this.prevStep, this.step, code);
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Fixes go to cityLocator, not to messageHandler.
		this.activity.cityLocator.updateLocation(location);
	}
}
