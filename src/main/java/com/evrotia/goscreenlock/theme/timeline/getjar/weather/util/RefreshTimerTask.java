/*
 * Timer task holding the service directly; each run sends 512 to relocate when auto-locating,
 * otherwise 256 to refetch the stored city, and nothing if the handler is null.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	final WeatherService service;

	RefreshTimerTask(WeatherService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		if (this.service.handler != null) {
			if (!this.service.autoLocate) {
				this.service.handler.sendEmptyMessage(256);
			} else {
				this.service.handler.sendEmptyMessage(512);
			}
		}

	}
}
