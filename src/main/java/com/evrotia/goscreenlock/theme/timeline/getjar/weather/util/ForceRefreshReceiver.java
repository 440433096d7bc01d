/*
 * Handles the weather refresh broadcast for WeatherService and records its force flag. It sends
 * message 512 (locate, then fetch) when auto-locating, or 256 (fetch the stored city) otherwise.
 * pendingCount blocks a second refresh while one is still pending.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ForceRefreshReceiver extends BroadcastReceiver {
	final WeatherService service;

	ForceRefreshReceiver(WeatherService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getExtras() != null
				&& "com.evrotia.goscreenlock.theme.timeline.getjar.weatherreflush".equals(intent.getAction())) {
			this.service.forceRefresh = intent.getExtras().getBoolean("weather_isforce_reflush", false);
			if (this.service.autoLocate) {
				long lastUpdate = WeatherDb.getLastUpdateTime(this.service);
				// Auto-locate refreshes only if the last update is over 15 minutes old (900000 ms)
				// or forced; e.g. an update 10 minutes ago with no force sends nothing.
				if ((System.currentTimeMillis() - lastUpdate > 900000L || this.service.forceRefresh)
						&& this.service.handler != null && service.pendingCount <= 0) {
					++this.service.pendingCount;
					if (this.service.handler != null) {
						this.service.handler.sendEmptyMessage(512);
					}
				}
			} else if (this.service.forceRefresh && this.service.handler != null && service.pendingCount <= 0) {
				++this.service.pendingCount;
				if (this.service.handler != null) {
					this.service.handler.sendEmptyMessage(256);
				}
			}
		}

	}
}
