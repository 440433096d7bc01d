/*
 * Gives AddChinaCityActivity an AddCityDialogBuilder built around it, and adds no behaviour of its
 * own.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

/**
 * AddChinaCityActivity's error dialog.
 */
final class WeatherDialogBuilder extends AddCityDialogBuilder {
	WeatherDialogBuilder(AddChinaCityActivity activity) {
		super(activity);
	}
}
