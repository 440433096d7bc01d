/*
 * Rebuilds the settings from the weather_server_url string resource on every getOption call, so
 * each caller gets a fresh immutable copy. It also checks the coarse location permission.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.settings;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;

/**
 * The weather options the locating and search requests need: the weather server's address.
 */
public final class WeatherSettings {
	private final String serverUrl;

	private WeatherSettings(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public static WeatherSettings getOption(Context context) {
		return new WeatherSettings(context.getString(R.string.weather_server_url));
	}

	/**
	 * Base address of the weather server, without a trailing slash.
	 */
	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * Cell location needs the coarse location permission.
	 */
	public static boolean canUseCellLocation(Context context) {
		// Counts as granted when either the calling process or this app holds the permission.
		return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
	}
}
