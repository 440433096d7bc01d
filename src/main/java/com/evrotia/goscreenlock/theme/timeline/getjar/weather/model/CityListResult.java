/*
 * Carries one by-name search across pages. readPage swaps in the page just parsed and records the
 * page number and count the server reports, nextPage advances the counter CitySearchTask puts in
 * the next request, and hasNextPage compares the two.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A city search by name, one page at a time: nextPage moves on and a new CitySearchTask loads that
 * page into this same result. Pages only go forward.
 */
public final class CityListResult {
	private final String name;
	private int page = 1;
	/**
	 * Stays 0 until the first page is read, so hasNextPage is false before any answer.
	 */
	private int pageCount;
	private ArrayList<CityInfo> cities = new ArrayList<CityInfo>();

	public CityListResult(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getPage() {
		return page;
	}

	/**
	 * The cities of the current page.
	 */
	public ArrayList<CityInfo> getCities() {
		return cities;
	}

	public void nextPage() {
		page++;
	}

	public boolean hasNextPage() {
		// After reading page 2 of 3 this is true; after nextPage and reading page 3, 3 < 3 is
		// false.
		return page < pageCount;
	}

	public boolean isEmpty() {
		return cities.isEmpty();
	}

	/**
	 * An empty page leaves the list where it is; a page of cities starts at the top.
	 */
	public boolean keepsScrollPosition() {
		return isEmpty();
	}

	/**
	 * Always null: the screens page forward only, and their row positions count no previous-page
	 * row.
	 */
	public CityListResult getPreviousPage() {
		return null;
	}

	/**
	 * Always null: the server answers no group of cities ahead of the page.
	 */
	public CityListResult getHeader() {
		return null;
	}

	/**
	 * Always null: the server answers no exact match ahead of the page.
	 */
	public CityListResult getMatchedCity() {
		return null;
	}

	/**
	 * Takes the page from the server's answer
	 * {"page":N,"pageCount":M,"cities":[{"cityId","cityName","stateName","countryName","timeZone"}]}.
	 */
	public void readPage(JSONObject json) throws JSONException {
		JSONArray list = json.getJSONArray("cities");
		// Cities go into a fresh list that is assigned last, so a missing field keeps the old
		// cities; a missing pageCount still leaves page updated.
		ArrayList<CityInfo> read = new ArrayList<CityInfo>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject city = list.getJSONObject(i);
			// getString throws when cityId or cityName is missing; optString gives an empty string
			// for the other fields.
			read.add(new CityInfo(city.getString("cityId"), city.getString("cityName"), city.optString("stateName"),
					city.optString("countryName"), city.optString("timeZone"), null));
		}
		page = json.getInt("page");
		pageCount = json.getInt("pageCount");
		cities = read;
	}
}
