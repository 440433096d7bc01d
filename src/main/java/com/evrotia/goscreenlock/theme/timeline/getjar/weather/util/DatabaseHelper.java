/*
 * Opens weather.db at schema version 1 and creates its single table on first use. Any upgrade
 * drops the table and recreates it, so raising the version discards every cached report.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates tb_weather_info: one row per cached report, the WeatherDataBean serialized in content.
 */
final class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context) {
		super(context, "weather.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// city_id has no unique constraint.
		db.execSQL("CREATE TABLE tb_weather_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, city_id TEXT,"
				+ " build_time INTEGER, content BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS tb_weather_info");
		onCreate(db);
	}
}
