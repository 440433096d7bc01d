/*
 * Applies city search outcomes to AddChinaCityActivity, holding the activity weakly so that late
 * messages are dropped once it is collected. Every message first dismisses the search progress
 * dialog while the activity is not destroyed. Codes 4 and 1 toast network and server errors and
 * hide the tips, and code 3 shows the tips. Code 2 carries a CityListResult whose display names
 * replace the listed names.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityListResult;

import java.lang.ref.WeakReference;

final class ChinaCitySearchHandler extends Handler {
	WeakReference activityRef;

	public ChinaCitySearchHandler(AddChinaCityActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		final AddChinaCityActivity addChinaCityActivity = (AddChinaCityActivity) activityRef
				.get();
		if (addChinaCityActivity == null) {
			return;
		}
		if (addChinaCityActivity.searchProgressDialog != null
				&& !addChinaCityActivity.destroyed) {
			addChinaCityActivity.searchProgressDialog.dismiss();
		}
		switch (message.what) {
		case 4:
			Toast.makeText(addChinaCityActivity, R.string.addcity_search_no_network,
					Toast.LENGTH_SHORT).show();
			addChinaCityActivity.setTipsVisible(false);
			break;
		case 1:
			Toast.makeText(addChinaCityActivity, R.string.addcity_search_server_error,
					Toast.LENGTH_SHORT).show();
			addChinaCityActivity.setTipsVisible(false);
			break;
		case 3:
			addChinaCityActivity.setTipsVisible(true);
			break;
		case 2:
			// The result is nulled before enterSearchMode runs and set only afterwards, so that
			// call sees no result.
			addChinaCityActivity.citySearchResult = null;
			AddChinaCityActivity.enterSearchMode(addChinaCityActivity);
			// Names are rebuilt from scratch, so the list holds only the new result's cities.
			addChinaCityActivity.searchCities.clear();
			addChinaCityActivity.citySearchResult = (CityListResult) message.obj;
			for (final CityInfo city: addChinaCityActivity.citySearchResult.getCities()) {
				addChinaCityActivity.searchCities.add(city.getDisplayName());
			}
			addChinaCityActivity.searchAdapter.notifyDataSetChanged();
			// Unless the result asks to keep the scroll position, the list jumps back to its first
			// row.
			if (!addChinaCityActivity.citySearchResult.keepsScrollPosition()) {
				addChinaCityActivity.resultList.setSelection(0);
			}
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}

}
