/*
 * Runs as an unbound service that reads the refresh mode, current city and cached report when
 * created. It then builds one WeatherHandler, which it hands to the WeatherFetcher, registers a
 * ForceRefreshReceiver for the refresh action and schedules a RefreshTimerTask. The first fetch is
 * started by posting to that handler: message 512 when locating, message 4 carrying the saved city
 * otherwise. notifyWeather is the one place results are broadcast. onDestroy undoes each of these
 * registrations and then drops the handler.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the weather of the current city (located, or the saved one) fresh: fetches at start,
 * hourly and on a forced refresh, caches each report and broadcasts it on "...weatherdfilter".
 */
public class WeatherService extends Service {
	/**
	 * Package-private state, shared with the helper classes that are each given this service when
	 * they are built.
	 */
	Handler handler;
	boolean autoLocate;
	boolean forceRefresh;
	boolean firstRun;
	boolean stopped;
	int pendingCount;
	WeatherFetcher fetcher;
	CityInfo city;
	WeatherDataBean weatherData;
	WeatherSql weatherCache;
	Timer timer;
	TimerTask timerTask;
	private ForceRefreshReceiver refreshReceiver;

	/**
	 * Sends the outcome with the extras WeatherReceiver reads.
	 */
	static void notifyWeather(WeatherService service, boolean ok, String msg, WeatherDataBean data) {
		// Every registered receiver of this action gets the success flag, the message and the
		// report, and the report may be null.
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.timeline.getjar.weatherdfilter");
		intent.putExtra("issucced", ok);
		intent.putExtra("msg", msg);
		intent.putExtra("content", data);
		service.sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes this a start-only service that no client can bind to.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Refresh mode 1 locates the city; otherwise the saved city is used.
		autoLocate = WeatherDb.getRefreshMode(this) == 1;
		city = WeatherDb.getCurrentCity(this);
		weatherCache = new WeatherSql(this);
		weatherData = weatherCache.loadWeather();
		firstRun = true;
		handler = new WeatherHandler(this);
		// When no city is saved, the fetcher is given a null city id.
		fetcher = new WeatherFetcher(this, handler, city == null ? null : city.getCityId());
		refreshReceiver = new ForceRefreshReceiver(this);
		registerReceiver(refreshReceiver,
				new IntentFilter("com.evrotia.goscreenlock.theme.timeline.getjar.weatherreflush"));
		timer = new Timer();
		timerTask = new RefreshTimerTask(this);
		// The first run comes one hour after creation, and then one comes every hour (3600000 ms).
		timer.schedule(timerTask, 3600000L, 3600000L);
		// Counted like a forced refresh, so a failing first fetch is reported too.
		pendingCount = 1;
		if (autoLocate) {
			// When autoLocate is off and no city is saved, no first fetch is posted at all.
			handler.sendEmptyMessage(512);
		} else if (city != null) {
			handler.sendMessage(handler.obtainMessage(4, city));
		}
	}

	@Override
	public void onDestroy() {
		stopped = true;
		unregisterReceiver(refreshReceiver);
		timer.cancel();
		timerTask.cancel();
		fetcher.stop();
		// Results still on their way are dropped.
		fetcher.handler = null;
		// Queued messages, such as a first fetch not yet handled, are removed before the handler
		// reference is cleared.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		super.onDestroy();
	}
}
