/*
 * Turns location outcome messages into UI on AddCityActivity, holding the activity weakly so that
 * messages arriving after it is collected are dropped. Every message resets the locate button
 * first. Code 2 toasts a timeout, and codes 3 and 5 show error dialogs. Code 4 carries the located
 * CityInfo and asks the user to add it through CityLocateAddListener.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

import java.lang.ref.WeakReference;

final class CityLocateHandler extends Handler {
	WeakReference activityRef;

	public CityLocateHandler(AddCityActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		AddCityActivity addCityActivity = (AddCityActivity) activityRef.get();
		if (addCityActivity != null) {
			addCityActivity.resetLocateButton();
			switch (message.what) {
			case 2:
				Toast.makeText(addCityActivity, R.string.locate_timeout,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				addCityActivity.showErrorDialog(addCityActivity
						.getString(R.string.addcity_gps_server_no));
				break;
			case 4:
				CityInfo city = (CityInfo) message.obj;
				// A destroyed activity gets the button reset but no dialog.
				if (addCityActivity.destroyed) {
					break;
				}
				// Empty parts are skipped; for example city Lyon, an empty state and country
				// France give "Lyon(France)".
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
				new AddCityDialogBuilder(addCityActivity)
				.prepare()
				.setMessage(String.format(
						addCityActivity
								.getString(R.string.addcity_gps_result_ok),
						sb.toString()))
				.setPositiveButton(R.string.addcity_gps_add_button,
						new CityLocateAddListener(this, city, addCityActivity))
				.setNegativeButton(new CityLocateNoopListener(this))
				.show();

				break;
			case 5:
				// Only the no-result code also resets the current city.
				addCityActivity.resetCurrentCity();
				addCityActivity
						.showErrorDialog(addCityActivity
								.getString(R.string.addcity_gps_result_no));
				break;
			default:
				break;
			}
		}
	}

}
