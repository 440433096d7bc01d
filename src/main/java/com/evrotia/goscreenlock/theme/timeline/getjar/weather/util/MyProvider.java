/*
 * Serves nine theme settings, kept as strings in a private SharedPreferences file, through a
 * content provider that ignores the URI. query reads each column under its name plus "_key" and
 * returns them as one row of a MatrixCursor in columnNames order, while insert writes back
 * whichever of those columns the ContentValues carry. delete and update return 0 and getType
 * returns null.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider {
	public static final Uri providerUri = Uri.parse("content://com.evrotia.goscreenlock.theme.timeline.getjar.util.myprovider");
	private final String prefsName = "com.evrotia.goscreenlock.theme.timeline.getjar.themedate";
	/**
	 * This order fixes both the cursor's column order and the rowDate indexes in query; each
	 * preference key is a name plus "_key", e.g. "f_cityId_key".
	 */
	public static final String[] columnNames = { "f_tscale", "f_location", "f_location_lasttime",
			"f_cityId", "f_cityName", "f_countryName", "f_stateName", "f_timeZone", "f_isManToAuto" };

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {

		Context context = getContext().getApplicationContext();

		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		String[] rowDate = new String[9];

		// Defaults apply to keys never written: tscale, location_lasttime and isManToAuto read
		// "0", location reads "1", and the five city fields read null.
		String tscale = prefs.getString(columnNames[0] + "_key", "0");
		String location = prefs.getString(columnNames[1] + "_key", "1");
		String location_lasttime = prefs.getString(columnNames[2] + "_key", "0");
		String cityId = prefs.getString(columnNames[3] + "_key", null);
		String cityName = prefs.getString(columnNames[4] + "_key", null);
		String countryName = prefs.getString(columnNames[5] + "_key", null);
		String stateName = prefs.getString(columnNames[6] + "_key", null);
		String timeZone = prefs.getString(columnNames[7] + "_key", null);
		String isManToAuto = prefs.getString(columnNames[8] + "_key", "0");

		rowDate[0] = tscale;
		rowDate[1] = location;
		rowDate[2] = location_lasttime;
		rowDate[3] = cityId;
		rowDate[4] = cityName;
		rowDate[5] = countryName;
		rowDate[6] = stateName;
		rowDate[7] = timeZone;
		rowDate[8] = isManToAuto;

		MatrixCursor cursor = new MatrixCursor(columnNames);
		// The cursor holds exactly one row, even before any insert has stored a value.
		cursor.addRow(rowDate);

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		Context context = getContext().getApplicationContext();

		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (String columnName : columnNames) {
			// Absent or null entries are skipped, so an insert only overwrites the columns it
			// names and cannot clear one; a non-String value throws ClassCastException at the
			// cast.
			if (values.get(columnName) != null) {
				editor.putString(columnName + "_key", (String) values.get(columnName));
			}
		}
		// commit writes synchronously, so a query made after insert returns sees the new values.
		editor.commit();

		// Null comes back whatever was stored; a null values argument throws at the get call
		// above.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
