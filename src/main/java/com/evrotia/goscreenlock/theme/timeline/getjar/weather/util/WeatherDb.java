/*
 * Reads and writes the weather settings through MyProvider's content URI, with one query per
 * getter, one insert per setter and no caching. Each getter turns any failure into a fixed
 * default: no cursor, no row, a missing column or unparsable text. The defaults are 0 for the
 * temperature unit, 1 for refresh mode, last update time and status, and null for the current
 * city. Values are kept as text, so getters parse them back into numbers.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

/**
 * Each getter queries MyProvider and reads the first row; column 0 is read by getTemperatureUnit, 1 by
 * getRefreshMode, 2 by getLastUpdateTime, 3 to 7 by getCurrentCity, and 8 by getStatus.
 */
public final class WeatherDb {
	public static int getTemperatureUnit(Context context) {
		Cursor cursor = context.getContentResolver().query(MyProvider.providerUri, null, null, null, null);
		if (cursor != null) {
			try {
				// On an empty cursor the getString below throws, and the catch leads to the
				// default 0.
				cursor.moveToFirst();
				String value = cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[0]));
				return Integer.parseInt(value);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return 0;
	}

	public static int getRefreshMode(Context context) {
		Cursor cursor = context.getContentResolver().query(MyProvider.providerUri, null, null, null, null);
		if (cursor != null) {
			int mode;
			try {
				// Here an empty cursor is detected directly and falls through to the default 1
				// without an exception.
				if (cursor.moveToFirst()) {
					String value = cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[1]));
					mode = Integer.parseInt(value);
					return mode;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return 1;
	}

	public static long getLastUpdateTime(Context context) {
		Cursor cursor = context.getContentResolver().query(MyProvider.providerUri, null, null, null, null);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				String value = cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[2]));
				// Parses the epoch-millisecond text that WeatherHandler writes on each 512
				// refresh.
				return Long.parseLong(value);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return 1L;
	}

	public static CityInfo getCurrentCity(Context context) {
		Cursor cursor = context.getContentResolver().query(MyProvider.providerUri, null, null, null, null);
		CityInfo city = new CityInfo();
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				city.setCityId(cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[3])));
				city.setCityName(cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[4])));
				city.setCountryName(cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[5])));
				city.setStateName(cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[6])));
				city.setTimeZone(cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[7])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		// A missing or blank id, such as "  ", means no city is saved, so null is returned even if
		// the name columns held text.
		if (city.getCityId() == null || city.getCityId().trim().length() <= 0) {
			city = null;
		}

		return city;
	}

	public static void saveCity(Context context, CityInfo city) {
		ContentValues values = new ContentValues();
		values.put(MyProvider.columnNames[3], city.getCityId());
		values.put(MyProvider.columnNames[4], city.getCityName());
		values.put(MyProvider.columnNames[5], city.getCountryName());
		values.put(MyProvider.columnNames[6], city.getStateName());
		values.put(MyProvider.columnNames[7], city.getTimeZone());
		// Writes the same five columns that getCurrentCity reads back.
		context.getContentResolver().insert(MyProvider.providerUri, values);
	}

	public static void saveStatus(Context context, int status) {
		ContentValues values = new ContentValues();
		// Stored as text so getStatus can parse it with Integer.parseInt; WeatherHandler saves 0
		// after each successful fetch.
		values.put(MyProvider.columnNames[8], "" + status);
		context.getContentResolver().insert(MyProvider.providerUri, values);
	}

	public static int getStatus(Context context) {
		Cursor cursor = context.getContentResolver().query(MyProvider.providerUri, null, null, null, null);
		if (cursor != null) {
			int status;
			try {
				if (cursor.moveToFirst()) {
					String value = cursor.getString(cursor.getColumnIndex(MyProvider.columnNames[8]));
					status = Integer.parseInt(value);
					return status;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return 1;
	}
}
