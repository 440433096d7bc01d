/*
 * Completes asynchronous queries and inserts started from AddCityActivity. A token-5 query reports
 * whether the city is already stored. An insert completion confirms the added city and closes the
 * activity.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

final class CityQueryHandler extends AsyncQueryHandler {
	final AddCityActivity activity;

	public CityQueryHandler(AddCityActivity activity, ContentResolver resolver) {
		super(resolver);
		this.activity = activity;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie,
			Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);

		// Only token 5 is handled; any other query token has no effect.
		switch (token) {
		case 5:
			boolean hasExist = false;
			if (cursor != null) {
				try {
					// Any row means the city is already saved; an empty cursor does not dismiss
					// the progress dialog here.
					if (cursor.getCount() > 0) {
						hasExist = true;
						Toast.makeText(activity, R.string.cityexists,
								Toast.LENGTH_SHORT).show();
						activity.dismissProgress();
					}
				} catch (Exception e) {
					e.printStackTrace();
					activity.dismissProgress();
				} finally {
					cursor.close();
				}
				if (activity.searchRunning && !hasExist) {
				}
			} else {
				activity.dismissProgress();
			}
		}
	}

	@Override
	protected final void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);

		activity.dismissProgress();
		// The cookie must be the CityInfo passed when the insert was started, or this cast fails.
		final CityInfo city = (CityInfo) cookie;
		Toast.makeText(activity,
				activity.getString(R.string.add_city_successfully, city.getCityName()),
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
