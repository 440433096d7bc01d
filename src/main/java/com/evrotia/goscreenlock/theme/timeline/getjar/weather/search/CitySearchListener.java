package com.evrotia.goscreenlock.theme.timeline.getjar.weather.search;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityListResult;

/**
 * Outcome of one CitySearchTask page; both add-city screens report through it.
 */
public interface CitySearchListener {
	/**
	 * A page with at least one city.
	 */
	void onSearchResult(CityListResult result);

	/**
	 * The server could not be reached in time, or its host not be found.
	 */
	void onNoNetwork();

	/**
	 * The server refused the connection or answered an error.
	 */
	void onServerError();

	/**
	 * The page holds no city.
	 */
	void onEmptyResult();
}
