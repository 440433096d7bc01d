/*
 * Pairs a CityInfo with an int rank; holds no behaviour itself.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

final class PendingCity {
	public CityInfo city;
	public int rank;
}
