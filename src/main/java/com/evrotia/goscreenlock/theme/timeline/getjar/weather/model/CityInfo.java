/*
 * Serializable value object for a city. The server search and the bundled city file both build it
 * with a null display name, so getDisplayName normally joins the name parts.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.model;

import java.io.Serializable;

/**
 * A city as the weather server knows it: id, name, state, country and time zone.
 */
public class CityInfo implements Serializable {
	/**
	 * Serialized copies stay readable only while this id and the field layout stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String cityId;
	private String cityName;
	private String stateName;
	private String countryName;
	private String timeZone;
	private String displayName;

	public CityInfo() {
	}

	public CityInfo(String cityId, String cityName, String stateName, String countryName, String timeZone,
			String displayName) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.stateName = stateName;
		this.countryName = countryName;
		this.timeZone = timeZone;
		this.displayName = displayName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * The display name when one was given, else "name, state, country" of the parts present.
	 */
	public String getDisplayName() {
		// An empty display name counts as absent, the same as null.
		if (displayName != null && displayName.length() > 0) {
			return displayName;
		}
		StringBuilder sb = new StringBuilder();
		// Null or empty parts are skipped along with their separator: name "Paris", state "" and
		// country "France" give "Paris, France". With all three absent the result is an empty
		// string, never null.
		for (String part : new String[] { cityName, stateName, countryName }) {
			if (part != null && part.length() > 0) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(part);
			}
		}
		return sb.toString();
	}
}
