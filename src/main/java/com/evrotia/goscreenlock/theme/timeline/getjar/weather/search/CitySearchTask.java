/*
 * Loads one page of a city search on a fresh thread and reports the outcome to a
 * CitySearchListener. Both public constructors resolve the server address up front. run requests
 * /search with the name and page, lets the result parse the answer, then reports exactly one
 * outcome unless the volatile cancelled flag is already set.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityListResult;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.settings.WeatherSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;

/**
 * Asks the weather server for one page of the cities whose name matches, on a background thread,
 * and reports it to the listener unless cancelSearch came first.
 */
public final class CitySearchTask implements Runnable {
	private final CitySearchListener listener;
	private final CityListResult result;
	private final String serverUrl;
	/**
	 * volatile so that a cancel set on the UI thread is seen by the worker at its next check.
	 */
	private volatile boolean cancelled;

	/**
	 * A new search for name, from its first page.
	 */
	public CitySearchTask(Context context, CitySearchListener listener, String name, WeatherSettings settings) {
		this(listener, new CityListResult(name), settings.getServerUrl());
	}

	/**
	 * Loads the page result points at (after its nextPage) into result.
	 */
	public CitySearchTask(Context context, CitySearchListener listener, CityListResult result) {
		this(listener, result, WeatherSettings.getOption(context).getServerUrl());
	}

	private CitySearchTask(CitySearchListener listener, CityListResult result, String serverUrl) {
		this.listener = listener;
		this.result = result;
		this.serverUrl = serverUrl;
	}

	public void execute() {
		// run executes on this new thread, so every listener method is called off the UI thread.
		new Thread(this, "CitySearchTask").start();
	}

	/**
	 * Nothing is reported after this, and the result keeps its page.
	 */
	public void cancelSearch() {
		cancelled = true;
	}

	@Override
	public void run() {
		try {
			// Name "new york" on page 2 requests /search?name=new+york&page=2.
			JSONObject answer = new JSONObject(fetch(serverUrl + "/search?name=" + URLEncoder.encode(result.getName(), "UTF-8")
					+ "&page=" + result.getPage()));
			if (!cancelled) {
				// Checked before readPage so a cancelled search never replaces the cities the
				// screen may still be showing.
				result.readPage(answer);
			}
		} catch (SocketTimeoutException | UnknownHostException e) {
			// Timeouts and unknown hosts mean no network. Other IOExceptions, including a non-200
			// status from fetch, and unreadable JSON go to onServerError.
			if (!cancelled) {
				listener.onNoNetwork();
			}
			return;
		} catch (IOException | JSONException e) {
			if (!cancelled) {
				listener.onServerError();
			}
			return;
		}
		if (cancelled) {
			return;
		}
		// A page with no cities gives onEmptyResult even when earlier pages had some.
		if (result.isEmpty()) {
			listener.onEmptyResult();
		} else {
			listener.onSearchResult(result);
		}
	}

	private static String fetch(String address) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
