/*
 * Immutable forecast for one day, built by WeatherRequest from each entry of the answer's
 * forecasts array and appended in array order. It holds the server's condition type, the high and
 * low temperatures as floats, and pop.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.model;

/**
 * One forecast day of a WeatherReport; temperatures in °F.
 */
public class DayForecast {
	private final String weekDate;
	private final int type;
	private final float highTemp;
	private final float lowTemp;
	private final int pop;

	public DayForecast(String weekDate, int type, float highTemp, float lowTemp, int pop) {
		this.weekDate = weekDate;
		this.type = type;
		this.highTemp = highTemp;
		this.lowTemp = lowTemp;
		this.pop = pop;
	}

	/**
	 * Short day name, e.g. "Mon".
	 */
	public String getWeekDate() {
		return weekDate;
	}

	public int getType() {
		return type;
	}

	public float getHighTemp() {
		return highTemp;
	}

	public float getLowTemp() {
		return lowTemp;
	}

	/**
	 * Chance of rain in percent.
	 */
	public int getPop() {
		return pop;
	}
}
