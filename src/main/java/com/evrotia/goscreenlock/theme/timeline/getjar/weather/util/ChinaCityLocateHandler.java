/*
 * Turns location outcome messages into UI on AddChinaCityActivity. It holds the activity weakly,
 * so any message that arrives after the activity has been collected is dropped. Codes 2 to 5 each
 * reset the current-city view first. Code 4 carries the located CityInfo and opens a confirm
 * dialog whose add button goes to ChinaCityLocateAddListener, while code 5 also clears the
 * locating state.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

import java.lang.ref.WeakReference;

final class ChinaCityLocateHandler extends Handler {
	/**
	 * Weak, so a queued message does not keep the activity reachable through this handler.
	 */
	WeakReference activityRef;

	public ChinaCityLocateHandler(AddChinaCityActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		AddChinaCityActivity addChinaCityActivity = (AddChinaCityActivity) activityRef
				.get();
		if (addChinaCityActivity != null) {
			switch (message.what) {
			case 2:
				AddChinaCityActivity.resetCurrentCityView(addChinaCityActivity);
				Toast.makeText(addChinaCityActivity, R.string.locate_timeout,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				AddChinaCityActivity.resetCurrentCityView(addChinaCityActivity);
				AddChinaCityActivity.showMessage(addChinaCityActivity, addChinaCityActivity
						.getString(R.string.addcity_gps_server_no));
				break;
			case 4:
				AddChinaCityActivity.resetCurrentCityView(addChinaCityActivity);
				CityInfo city = (CityInfo) message.obj;
				// A destroyed activity gets the view reset but no dialog.
				if (addChinaCityActivity.destroyed) {
					break;
				}
				// The label is the city, then ",state", then "(country)", skipping empty parts;
				// for example city Paris, state Ile-de-France and country France give
				// "Paris,Ile-de-France(France)".
				StringBuilder sb = new StringBuilder();
				if (!TextUtils.isEmpty(city.getCityName())) {
					sb.append(city.getCityName());
				}
				if (!TextUtils.isEmpty(city.getStateName())) {
					sb.append(",").append(city.getStateName());
				}
				if (!TextUtils.isEmpty(city.getCountryName())) {
					sb.append("(").append(city.getCountryName()).append(")");
				}
				new AddCityDialogBuilder(addChinaCityActivity)
				.prepare()
				.setMessage(String.format(
						addChinaCityActivity
								.getString(R.string.addcity_gps_result_ok),
						sb.toString()))
				.setPositiveButton(R.string.addcity_gps_add_button,
						new ChinaCityLocateAddListener(this, city, addChinaCityActivity))
				.setNegativeButton(new ChinaCityLocateNoopListener(this))
				.show();

				break;
			case 5:
				AddChinaCityActivity.resetCurrentCityView(addChinaCityActivity);
				// Only the no-result code also clears the activity's locating state.
				AddChinaCityActivity.clearLocating(addChinaCityActivity);
				AddChinaCityActivity.showMessage(addChinaCityActivity, addChinaCityActivity
						.getString(R.string.addcity_gps_result_no));
				break;
			// Any other code is ignored.
			default:
				break;
			}
		}
	}

}
