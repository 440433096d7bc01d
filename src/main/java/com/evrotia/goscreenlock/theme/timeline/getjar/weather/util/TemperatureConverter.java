/*
 * Pure °F-to-°C conversion: 212 gives (212 − 32) × 5 / 9 = 100, and 32 gives 0.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

/**
 * The server sends °F; the card shows °C outside English locales.
 */
public final class TemperatureConverter {
	private TemperatureConverter() {
	}

	public static float toCelsius(float fahrenheit) {
		return (fahrenheit - 32f) * 5f / 9f;
	}
}
