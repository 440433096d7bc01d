/*
 * Timer task that WeatherHandler schedules after each successful fetch; each run asks the service
 * handler to relocate (512) when auto-locating, else to refetch the stored city (256).
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import java.util.TimerTask;

final class HandlerRefreshTask extends TimerTask {
	final WeatherHandler owner;

	HandlerRefreshTask(WeatherHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.service.handler != null) {
			if (!this.owner.service.autoLocate) {
				this.owner.service.handler.sendEmptyMessage(256);
			} else {
				this.owner.service.handler.sendEmptyMessage(512);
			}
		}

	}
}
