/*
 * Exposes the tb_weather_info table of the SQLite database opened through DatabaseHelper as
 * content URIs: the bare table URI serves queries, ".../0" serves inserts and ".../1" serves
 * deletes, each told apart by the static UriMatcher. onCreate opens one database that every
 * operation shares, and each operation first checks it is non-null. getType returns null and
 * update returns 0 without touching the table.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DatabaseContentProvider extends ContentProvider {
	
	/**
	 * Maps each path below to its code; any other URI yields NO_MATCH and so falls through every
	 * switch and check.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int tb_weather_info = 100;
	private static final int tb_weather_info_add = 101;
	private static final int tb_weather_info_delete = 102;
	public static final Uri weatherInfoUri = Uri.parse("content://com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.provider"
			+ "/tb_weather_info");
	public static final Uri weatherInfoInsertUri = Uri.parse("content://com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.provider"
			+ "/tb_weather_info/0");
	public static final Uri weatherInfoDeleteUri = Uri.parse("content://com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.provider"
			+ "/tb_weather_info/1");
	
	private DatabaseHelper dbHelper = null;
	/**
	 * Opened once in onCreate and shared by query, insert and delete; it stays null if opening
	 * throws.
	 */
	private SQLiteDatabase database = null;
	
	static {
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.provider", "tb_weather_info", tb_weather_info);
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.provider", "tb_weather_info/0", tb_weather_info_add);
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.provider", "tb_weather_info/1", tb_weather_info_delete);
		
	}
	
	@Override
	public boolean onCreate() {
		
		dbHelper = new DatabaseHelper(getContext());
		try {
			// A failure is only logged and onCreate still returns true, so the provider loads
			// without a database and every operation then returns null or 0.
			database = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		
		Cursor c = null;
		// Only the bare table URI is queried; the insert or delete URIs, or any other, give a null
		// cursor.
		switch (uriMatcher.match(uri)) {
			case tb_weather_info:
				if (database != null) {
					c = database.query("tb_weather_info", projection, selection,
							selectionArgs, null, null, sortOrder);
				}
				break;
		}
		return c;
		
	}
	
	@Override
	public String getType(Uri uri) {
		return null;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		
		if (uri == null || values == null) {
			return null;
		}
		
		switch (uriMatcher.match(uri)) {
			case tb_weather_info_add:
				if (database == null) {
					return null;
				}
				database.insert("tb_weather_info", null, values);
				break;
		}
		
		// The passed URI comes back even when it matched no code and nothing was inserted; the row
		// id from insert is dropped.
		return uri;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
		int returnValue = 0;
		// A null selection removes every row, as SQLiteDatabase.delete does.
		if (uriMatcher.match(uri) == tb_weather_info_delete && database != null) {
			returnValue = database.delete("tb_weather_info", selection,
					selectionArgs);
		}
		
		return returnValue;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
	
}
