/*
 * Mutable holder whose public fields WeatherRequest overwrites in place; forecasts starts empty
 * and is cleared before each refill, so one report can serve repeated requests.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.model;

import java.util.ArrayList;

/**
 * A city's weather as WeatherRequest fills it: current conditions and the forecast days, today
 * first.
 */
public class WeatherReport {
	public String cityName;
	public String cityId;
	public CurrentWeather current;
	public ArrayList<DayForecast> forecasts = new ArrayList<DayForecast>();

	public WeatherReport(String cityName, String cityId) {
		this.cityName = cityName;
		this.cityId = cityId;
	}
}
