/*
 * Receives the results of the activity's asynchronous content queries and inserts. A token-1 query
 * carries a PendingCity cookie and checks whether that city is already stored; if it is, it shows
 * a toast and dismisses the progress. An insert completion dismisses the progress, toasts success
 * with the city name and finishes the activity.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

final class ChinaCityQueryHandler extends AsyncQueryHandler {
	final AddChinaCityActivity activity;

	public ChinaCityQueryHandler(AddChinaCityActivity activity,
			ContentResolver resolver) {
		super(resolver);
		this.activity = activity;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie,
			Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);

		// Only token 1 is handled; other tokens have no effect here.
		switch (token) {
		case 1:
			final PendingCity pendingCity = (PendingCity) cookie;
			final CityInfo city = pendingCity.city;
			boolean hasExist = false;
			if (cursor != null) {
				try {
					// Any row in the cursor means the city already exists.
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
					// The cursor is closed whether or not the check throws.
					cursor.close();
				}
				if (activity.searchPending && !hasExist) {
				}
			} else {
				// A null cursor only dismisses the progress.
				activity.dismissProgress();
			}
		}
	}

	@Override
	protected final void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);

		activity.dismissProgress();
		// The insert cookie is the CityInfo itself, not a PendingCity as for queries.
		final CityInfo city = (CityInfo) cookie;
		Toast.makeText(activity,
				activity.getString(R.string.add_city_successfully, city.getCityName()),
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
