/*
 * Handles the results of a city search for AddCityActivity by changing that activity's fields and
 * views according to msg.what. It holds the activity only weakly and ignores messages once the
 * activity has been collected. Code 2 replaces the shown list with the cities in the message.
 * Codes 1, 3 and 4 only toggle the search tips, and codes 1 and 4 also show a toast first.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityListResult;

import java.lang.ref.WeakReference;

/**
 * 工具类，处理添加城市搜索结果的Handler
 * 
 * 
 */
final class AddCityHandler extends Handler {

	/**
	 * A weak reference, so messages still queued do not keep a finished activity reachable; once
	 * get() returns null, handleMessage does nothing.
	 */
	WeakReference activityRef;

	AddCityHandler(AddCityActivity activity) {
		activityRef = new WeakReference<AddCityActivity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		AddCityActivity activity = (AddCityActivity) activityRef.get();
		if (activity != null) {
			// The progress dialog is dismissed for every message code, but only while the
			// activity's destroyed flag is false.
			if (!activity.destroyed && activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			switch (msg.what) {
			case 1: // 服务器出错
				Toast.makeText(activity, R.string.addcity_search_server_error,
						Toast.LENGTH_SHORT).show();
				activity.setSearchTipsVisible(false);
				break;
			case 2: // 网络连接正常
				activity.hideKeyboard();
				activity.searchResult = null;
				activity.menuItems.clear();
				activity.showingResults = true;
				// For code 2, msg.obj must be a CityListResult whose getCities() can be iterated;
				// its city names are copied into menuItems in order.
				activity.searchResult = (CityListResult) msg.obj;
				for (CityInfo city : activity.searchResult.getCities()) { // 将解析到的城市名称存放到menu数据列表中
					activity.menuItems.add(city.getCityName());
				}

				activity.setSearchTipsVisible(false);
				activity.cityListAdapter.notifyDataSetChanged();
				// The list jumps back to the first row only when there are results.
				if (!activity.searchResult.isEmpty()) {
					activity.cityList.setSelection(0);
				}
				break;
			case 3:
				activity.setSearchTipsVisible(true);
				break;
			case 4:
				Toast.makeText(activity, R.string.addcity_search_no_network,
						Toast.LENGTH_SHORT).show();
				activity.setSearchTipsVisible(false);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
