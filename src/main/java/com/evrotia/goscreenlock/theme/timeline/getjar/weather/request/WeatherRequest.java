/*
 * Fetches one city's weather over HTTP into a caller-supplied WeatherReport and reports the
 * outcome through WeatherCallback. prepare and setCityId must both run before execute. execute
 * builds the URL, downloads the body, parses it into the report and picks the callback from the
 * status code.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.request;

import android.content.Context;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CurrentWeather;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.DayForecast;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.WeatherReport;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.settings.WeatherSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the weather server for a city's current weather and forecast and fills the report. execute
 * blocks, so it runs off the main thread.
 */
public final class WeatherRequest {
	private final Context context;
	private final WeatherReport report;
	private final WeatherCallback callback;
	private String serverUrl;
	private String cityId;

	public WeatherRequest(Context context, WeatherReport report, WeatherCallback callback) {
		this.context = context;
		this.report = report;
		this.callback = callback;
	}

	/**
	 * Reads the server's address from the settings.
	 */
	public final void prepare() {
		serverUrl = WeatherSettings.getOption(context).getServerUrl();
	}

	public final void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * 200 fills the report; 401 or 403 is denied; 5xx or no connection asks for a retry; anything
	 * else (404 unknown city) or an unreadable answer is an error.
	 */
	public final void execute() {
		int status;
		String body;
		try {
			// Only the id is URL-encoded, so "a b" is sent as "a+b"; serverUrl is used as it is.
			URL url = new URL(serverUrl + "/weather?cityId=" + URLEncoder.encode(cityId, "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// Allows 15 s for connecting and 15 s for reading; a timeout is an IOException and so
			// ends in onRetry.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			try {
				status = connection.getResponseCode();
				// The body is read only for 200; error bodies are never used.
				body = status == HttpURLConnection.HTTP_OK ? read(connection.getInputStream()) : null;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			// Any IOException, including a malformed URL or an unknown host, counts as worth
			// retrying.
			callback.onRetry();
			return;
		}
		if (status == HttpURLConnection.HTTP_OK) {
			try {
				// parse writes into the report as it goes, so when it throws, fields read before
				// the failure keep their new values.
				parse(new JSONObject(body));
			} catch (JSONException e) {
				callback.onError();
				return;
			}
			callback.onSuccess(report);
		} else if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN) {
			callback.onDenied();
		} else if (status >= 500) {
			// A 503 lands here; 404 or 400 fall through to onError.
			callback.onRetry();
		} else {
			callback.onError();
		}
	}

	/**
	 * Every key is required and throws JSONException when missing; numbers are read as doubles,
	 * then narrowed to float.
	 */
	private void parse(JSONObject answer) throws JSONException {
		report.cityId = answer.getString("cityId");
		report.cityName = answer.getString("cityName");
		JSONObject current = answer.getJSONObject("current");
		report.current = new CurrentWeather(current.getInt("type"), (float) current.getDouble("temp"),
				(float) current.getDouble("high"), (float) current.getDouble("low"), current.getInt("pop"));
		JSONArray days = answer.getJSONArray("forecasts");
		report.forecasts.clear();
		for (int i = 0; i < days.length(); i++) {
			JSONObject day = days.getJSONObject(i);
			report.forecasts.add(new DayForecast(day.getString("weekDate"), day.getInt("type"),
					(float) day.getDouble("high"), (float) day.getDouble("low"), day.getInt("pop")));
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		// Decoded as UTF-8 whatever charset the server declares.
		return out.toString("UTF-8");
	}
}
