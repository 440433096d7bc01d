/*
 * Runs WeatherService's refresh cycle through message codes. 512 starts a location refresh and
 * stamps the update time, and 256 fetches the stored city. 4 takes a located city and fetches
 * weather if the cached data is stale. 13 stores a fetched report, notifies listeners and restarts
 * the hourly timer. Any other code is reported as a failure while a refresh is pending.
 * pendingCount counts refreshes in flight, and case 4 offsets its own decrement, so the count
 * falls only when a result or failure arrives.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

import java.util.Timer;

final class WeatherHandler extends Handler {
	final WeatherService service;

	WeatherHandler(WeatherService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (512 == msg.what) {
			if (this.service.fetcher != null) {
				this.service.fetcher.refresh();
				Context context = this.service;
				// Stored in column 2 as text, which WeatherDb.getLastUpdateTime reads for the
				// 15-minute check in ForceRefreshReceiver.
				long now = System.currentTimeMillis();
				ContentValues values = new ContentValues();
				values.put(MyProvider.columnNames[2], "" + now);
				context.getContentResolver().insert(MyProvider.providerUri, values);
			}
		} else if (256 == msg.what) {
			if (this.service.fetcher != null && this.service.city != null) {
				this.service.fetcher.fetchWeather(this.service.city);
			}
		} else {
			switch (msg.what) {
				case 4:
					// With a pending refresh, incrementing here cancels the decrement below; e.g.
					// count 1 becomes 2 then 1, leaving it for message 13 or an error to clear.
					if (this.service.pendingCount > 0) {
						++this.service.pendingCount;
					}

					this.service.city = (CityInfo) msg.obj;
					// Fetches when there is no cached data, the data is over an hour old, the city
					// changed or a refresh is forced; e.g. data built 90 minutes ago (5400000 ms)
					// triggers a fetch.
					if (this.service.city != null && (this.service.weatherData == null || System.currentTimeMillis()
							- this.service.weatherData.getmBuildTime() > 3600000L || !this.service.city.getCityId()
							.equalsIgnoreCase(this.service.weatherData.getmCityId()) || this.service.forceRefresh)) {
						this.service.forceRefresh = false;
						if (this.service.weatherData == null) {
							this.service.weatherData = new WeatherDataBean();
						}

						this.service.weatherData.setmCityId(this.service.city.getCityId());
						this.service.weatherData.setmCityName(this.service.city.getCityName());
						this.service.fetcher.fetchWeather(this.service.city);
					} else if (this.service.firstRun && this.service.weatherData != null && this.service.autoLocate
							&& System.currentTimeMillis() - this.service.weatherData.getmBuildTime() <= 3600000L) {
						this.service.firstRun = false;
					}
					break;
				case 13:
					this.service.forceRefresh = false;
					WeatherDb.saveStatus(this.service, 0);
					// msg.obj must be the WeatherDataBean built by
					// WeatherResultListener.onSuccess.
					WeatherDataBean result = (WeatherDataBean) msg.obj;
					if (this.service.weatherData == null) {
						this.service.weatherData = new WeatherDataBean();
						this.service.weatherData.setmCityId(result.getmCityId());
						this.service.weatherData.setmCityName(result.getmCityName());
					}

					this.service.weatherData.setmCityId(result.getmCityId());
					this.service.weatherData.setmCityName(result.getmCityName());
					this.service.weatherData.setmWeatherType(result.getmWeatherType());
					this.service.weatherData.setmWeatherCurrT(result.getmWeatherCurrT());
					this.service.weatherData.setmWeatherHighT(result.getmWeatherHighT());
					this.service.weatherData.setmWeatherLowT(result.getmWeatherLowT());
					this.service.weatherData.setmBuildTime(result.getmBuildTime());
					this.service.weatherData.setmWeatherPop(result.getmWeatherPop());
					this.service.weatherData.setWeaterThemePreList(result.getWeaterThemePreList());
					this.service.weatherCache.update(this.service.weatherData);
					WeatherService.notifyWeather(this.service, true, "" + msg.what, this.service.weatherData);
					if (!this.service.stopped) {
						try {
							this.service.timer.cancel();
							this.service.timerTask.cancel();
							this.service.timer = null;
							this.service.timerTask = null;
							this.service.timer = new Timer();
							this.service.timerTask = new HandlerRefreshTask(this);
							// Restarts the hourly schedule from now, so the next automatic refresh
							// comes one hour after this success.
							this.service.timer.schedule(this.service.timerTask, 3600000L, 3600000L);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					// Codes reaching here include 10, 11 and 12 from WeatherResultListener and 2,
					// 3 and 5 from the location steps.
					if (this.service.pendingCount > 0) {
						WeatherService.notifyWeather(this.service, false, "" + msg.what, null);
					}
			}

			if (this.service.pendingCount > 0) {
				--this.service.pendingCount;
			}
		}

	}
}
