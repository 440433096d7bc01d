/*
 * Adds nothing to AddCityDialogBuilder; construction only requires an AddCityActivity.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

/**
 * AddCityActivity's error dialog.
 */
final class SimpleAlertDialog extends AddCityDialogBuilder {
	SimpleAlertDialog(AddCityActivity activity) {
		super(activity);
	}
}
