/*
 * Positive-button listener for the located-city dialog. When a city was found, it wraps the city
 * in a PendingCity of rank 2 and passes it to the activity's selectCity.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

final class ChinaCityLocateAddListener implements
		DialogInterface.OnClickListener {
	final ChinaCityLocateHandler handler;
	final CityInfo city;
	final AddChinaCityActivity activity;

	ChinaCityLocateAddListener(ChinaCityLocateHandler handler, CityInfo city,
			AddChinaCityActivity activity) {
		this.handler = handler;
		this.city = city;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// With a null city the click does nothing, and the handler field is never read.
		if (city != null) {
			// add click
			final PendingCity pendingCity = new PendingCity();
			pendingCity.city = city;
			pendingCity.rank = 2;
			activity.selectCity(pendingCity);
		}
	}
}
