/*
 * Immutable current conditions, built once by WeatherRequest from the answer's current object. It
 * holds the server's numeric condition type, the current, high and low temperatures read as
 * doubles and narrowed to float, and pop.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.model;

/**
 * Current conditions of a WeatherReport; temperatures in °F.
 */
public class CurrentWeather {
	private final int type;
	private final float currentTemp;
	private final float highTemp;
	private final float lowTemp;
	private final int pop;

	public CurrentWeather(int type, float currentTemp, float highTemp, float lowTemp, int pop) {
		this.type = type;
		this.currentTemp = currentTemp;
		this.highTemp = highTemp;
		this.lowTemp = lowTemp;
		this.pop = pop;
	}

	public int getType() {
		return type;
	}

	public float getCurrentTemp() {
		return currentTemp;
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
