/*
 * A locate call stops any earlier request, stores the listener, posts a timeout and starts a
 * source with this finder as its callback. A failure or the timeout stops the request and reports
 * a step error. A fix cancels the timeout and goes to the listener, which passes it back to
 * updateLocation for a server lookup on a new thread. The request counter ties each lookup to the
 * request that started it, and the lookup result is applied on the main thread through handler.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.celllocation.CellLocationRequester;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.settings.WeatherSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Finds the current city: each locate call tries one source (step 1 cell, 2 network, 3 GPS) for
 * at most timeout seconds, and the weather server turns the fix into the nearest city. Results
 * reach the LocateListener on the main thread; the caller chains the steps.
 */
public final class LocationFinder implements CityLocationListener {
	private final Context context;
	private final String serverUrl;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Takes the listener before stop clears it, then reports code 4 to it.
	 */
	private final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			LocateListener current = listener;
			stop();
			if (current != null) {
				current.onStepError(4);
			}
		}
	};
	private LocationProvider source;
	private LocateListener listener;
	/**
	 * Raised by every locate and stop, so a lookup still running for an older request is dropped.
	 */
	private int request;

	/**
	 * The saved city id is not needed to locate; the weather service passes it.
	 */
	public LocationFinder(Context context, String cityId) {
		// Delegates with the saved WeatherSettings, of which only the server URL is kept.
		this(context, WeatherSettings.getOption(context));
	}

	public LocationFinder(Context context, WeatherSettings settings) {
		this.context = context;
		this.serverUrl = settings.getServerUrl();
	}

	/**
	 * Starts step's source; prevStep is the step the chain came from and does not change the
	 * source.
	 */
	public void locate(int prevStep, int step, int timeout, LocateListener listener) {
		// Stopping first cancels any earlier source and timeout and raises request, so a city
		// lookup from a previous call is dropped when it comes back.
		stop();
		this.listener = listener;
		// Step 1 gets a CellLocationRequester. Every other value, including 2 and 3, gets a
		// LocationProvider, and the step number is passed on to requestLocation.
		source = step == 1 ? new CellLocationRequester(context, this) : new LocationProvider(context, this);
		// A timeout of 20 fires timeoutTask after 20000 ms unless a fix, a failure or stop removes
		// it first. The timer is posted before the request starts, so a source that reports at
		// once still finds it to cancel.
		handler.postDelayed(timeoutTask, timeout * 1000L);
		source.requestLocation(step, this);
	}

	/**
	 * Ends the running request; nothing more is reported for it.
	 */
	public void stop() {
		// Any lookup that captured the old value of request no longer matches and is discarded.
		request++;
		handler.removeCallbacks(timeoutTask);
		if (source != null) {
			source.cancel();
			source = null;
		}
		listener = null;
	}

	@Override
	public void onLocationFailed(int code) {
		// Keeps the listener, because stop sets it to null before the report.
		LocateListener current = listener;
		stop();
		if (current != null) {
			current.onStepError(code);
		}
	}

	@Override
	public void onLocationFound(Location location) {
		// The fix ends the step; the listener hands it back through updateLocation.
		handler.removeCallbacks(timeoutTask);
		// The source is dropped without stop, so listener and request stay as they are and the
		// updateLocation lookup that follows is still accepted.
		source = null;
		if (listener != null) {
			listener.onLocationChanged(location);
		}
	}

	/**
	 * Asks the weather server for the city nearest to location.
	 */
	public void updateLocation(final Location location) {
		// Without a listener (after stop, the timeout or a failure) or without a location, no
		// lookup starts and nothing is reported.
		final LocateListener current = listener;
		if (current == null || location == null) {
			return;
		}
		// If locate or stop runs before the lookup returns, request moves on and the result is
		// discarded.
		final int id = request;
		new Thread(new Runnable() {
			@Override
			public void run() {
				CityInfo city = null;
				// reached stays true on a JSONException, so a malformed reply counts as an answer
				// without a city. Only an IOException leads to code 3.
				boolean reached = true;
				try {
					city = findNearest(location);
				} catch (IOException e) {
					reached = false;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final CityInfo found = city;
				final boolean serverReached = reached;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (id != request) {
							return;
						}
						// stop clears the listener and raises request before the report, so a
						// locate called from inside the callback starts from a clean state.
						stop();
						if (found != null) {
							current.onCityLocated(found);
						} else if (serverReached) {
							current.onLocateFailed();
						} else {
							current.onLocateError(3);
						}
					}
				});
			}
		}).start();
	}

	private CityInfo findNearest(Location location) throws IOException, JSONException {
		URL url = new URL(serverUrl + "/nearest?lat=" + location.getLatitude() + "&lon=" + location.getLongitude());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// 15 seconds each for connect and read. A server that does not answer ends as an
		// IOException, which is reported as code 3.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			// A non-200 answer returns null with reached still true, which leads to onLocateFailed
			// rather than code 3.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			// Expects an object holding a "cities" array. A missing key throws a JSONException,
			// which is reported as onLocateFailed.
			JSONArray cities = new JSONObject(out.toString("UTF-8")).getJSONArray("cities");
			if (cities.length() == 0) {
				return null;
			}
			// Only the first entry is used. optString gives "" for an absent state, country or
			// time zone, and the last CityInfo argument is always null here.
			JSONObject city = cities.getJSONObject(0);
			return new CityInfo(city.getString("cityId"), city.getString("cityName"), city.optString("stateName"),
					city.optString("countryName"), city.optString("timeZone"), null);
		} finally {
			// disconnect runs on every path, including the early null returns and thrown
			// exceptions.
			connection.disconnect();
		}
	}
}
