/*
 * Stores a single WeatherDataBean as a Java-serialized blob through DatabaseContentProvider's
 * weather URIs. update serializes the report, deletes through the delete URI with no selection,
 * and inserts one row holding the city id, the build time and the bytes. loadWeather reads the row
 * with the highest _id and deserializes it. WeatherService calls loadWeather once when it is
 * created.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The weather cache: keeps the last report in DatabaseContentProvider's tb_weather_info.
 */
public final class WeatherSql {
	private final Context context;

	public WeatherSql(Context context) {
		this.context = context;
	}

	/**
	 * The last stored report, or null when there is none or it cannot be read.
	 */
	public WeatherDataBean loadWeather() {
		// Sorting by _id descending means the newest row is read if more than one exists.
		Cursor cursor = context.getContentResolver().query(DatabaseContentProvider.weatherInfoUri,
				new String[] { "content" }, null, null, "_id DESC");
		if (cursor == null) {
			return null;
		}
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// Any read or cast failure, including a class mismatch after the bean changes, lands
			// in the catch below and yields null.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)));
			return (WeatherDataBean) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The cursor is closed on every path, including the early return for an empty table.
			cursor.close();
		}
	}

	/**
	 * Replaces the stored report with data.
	 */
	public void update(WeatherDataBean data) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(data);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// If serialization fails, the stored report is left as it was.
			return;
		}
		ContentValues values = new ContentValues();
		// data must be non-null, since its getters are read here after serialization.
		values.put("city_id", data.getmCityId());
		values.put("build_time", data.getmBuildTime());
		values.put("content", bytes.toByteArray());
		// The delete runs before the insert, so the new row replaces what was stored.
		context.getContentResolver().delete(DatabaseContentProvider.weatherInfoDeleteUri, null, null);
		context.getContentResolver().insert(DatabaseContentProvider.weatherInfoInsertUri, values);
	}
}
