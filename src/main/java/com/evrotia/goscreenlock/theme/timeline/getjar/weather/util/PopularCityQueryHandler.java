/*
 * Handles AsyncQueryHandler completions for PopularcityActivity. A token-1 query toasts when the
 * city is already saved, and hides progress on a match, a read error or a null cursor. An insert
 * completion hides progress, toasts the city name from the cookie, returns result 0 and finishes
 * the activity. PopularcityActivity also calls onInsertComplete directly after saving.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

/**
 * Receives the activity's async results; token 1 checks whether a city is already saved, and any
 * insert completion closes the activity.
 */
final class PopularCityQueryHandler extends AsyncQueryHandler {
	/**
	 * Held for the handler's lifetime; toasts, the result and finish all go through it.
	 */
	final PopularcityActivity activity;

	public PopularCityQueryHandler(PopularcityActivity activity, ContentResolver resolver) {
		super(resolver);
		this.activity = activity;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		switch (token) {
			case 1: {
				// Stays false for an empty cursor or a read error; only a count above zero marks
				// the city as saved.
				boolean exists = false;
				if (cursor != null) {
					try {
						// Any matching row means the city is already saved.
						if (cursor.getCount() > 0) {
							Toast.makeText(this.activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
							PopularcityActivity.hideProgress(this.activity);
							exists = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Progress is hidden when a match is found, when reading throws, and when
						// the cursor is null.
						PopularcityActivity.hideProgress(this.activity);
					} finally {
						// The cursor is closed even when the count check throws.
						cursor.close();
					}

					if (this.activity.replaceCity && !exists) {
					}
				} else {
					PopularcityActivity.hideProgress(this.activity);
				}

			}
			// Token 1 runs on into default, which does nothing; other tokens are ignored.
			default:
		}
	}

	@Override
	protected final void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		PopularcityActivity.hideProgress(this.activity);
		// The cookie must be the CityInfo given to startInsert, or the cast throws
		// ClassCastException.
		CityInfo city = (CityInfo) cookie;
		// The city name fills the format argument of add_city_successfully.
		Toast.makeText(this.activity, this.activity.getString(R.string.add_city_successfully, city.getCityName()),
				Toast.LENGTH_SHORT).show();
		// Result code 0 with an empty Intent, then finish(), after every insert.
		this.activity.setResult(0, new Intent());
		this.activity.finish();
	}
}
