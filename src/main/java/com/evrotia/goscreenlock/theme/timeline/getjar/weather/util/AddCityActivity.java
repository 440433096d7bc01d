/*
 * Lets the user choose the city shown by the weather display in three ways: locating the device,
 * searching by typed text, or opening a popular-city or browse-city screen. Searches run through
 * CitySearchTask and report to searchListener. The list has two meanings: with showingResults
 * false it holds the two fixed entries built into menuItems, and otherwise rows come from
 * searchResult, with an optional header row and a trailing "more" row. Location starts at
 * precision 1 and steps up through retryLocation. Picking a city saves it through WeatherDb and
 * finishes the activity, and any child activity that returns data also finishes it.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityListResult;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.settings.WeatherSettings;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.search.CitySearchListener;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.LocationFinder;

import java.util.ArrayList;

/**
 * 切换底部地址的界面
 * 
 */
public class AddCityActivity extends Activity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener {

	private ImageView searchSubmit;
	private EditText searchInput;
	private TextView emptyLabel;
	private ImageView divider;
	private TextView searchTipLabel;
	private TextView searchTip1;
	private TextView searchTip2;
	private TextView searchTip3;
	private TextView searchTips;
	/**
	 * Counts enter-key editor events (actionId 0) so that onEditorAction can act on every other
	 * one.
	 */
	private int enterPressCount = 0;

	ProgressBar curCityProgress;

	View curCityView;
	ImageView curCityArrow;
	ListView cityList;
	CityListAdapter cityListAdapter;
	CityListResult searchResult;
	ArrayList<String> menuItems;
	/**
	 * Chooses how onItemClick reads a position: the two fixed menu entries when false,
	 * search-result rows when true.
	 */
	boolean showingResults;

	LayoutInflater inflater;
	ProgressDialog progressDialog;
	/**
	 * Set first thing in onDestroy; dialog code checks it so nothing is shown on a window that is
	 * being torn down.
	 */
	boolean destroyed = false;

	LocationFinder locationFinder;
	/**
	 * Set when the current-city button starts a locate chain and cleared by resetCurrentCity.
	 */
	boolean locating;

	CityLocateHandler activityHandler;

	private CityQueryHandler queryHandler;

	CitySearchTask searchTask = null;
	boolean searchRunning = false;

	private CitySearchListener searchListener = new CitySearchCallback(this);

	AddCityHandler messageHandler = new AddCityHandler(this);

	/**
	 * Registered in onPause and removed again in onResume or onDestroy, so it is live only while
	 * the screen is not in front.
	 */
	private BroadcastReceiver localeReceiver; // 处理语言环境切换的Broadcast
	private PopupWindow popupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflater = getLayoutInflater();

		setContentView(R.layout.weather_act_add_city_layout);

		curCityView = findViewById(R.id.add_city_title_curcity);
		curCityView.setOnClickListener(this);
		curCityArrow = (ImageView) curCityView
				.findViewById(R.id.add_city_target);
		curCityProgress = (ProgressBar) curCityView
				.findViewById(R.id.add_city_curcity_progress);

		// 获取搜索相关的view
		searchInput = (EditText) findViewById(R.id.add_city_search_input);
		searchInput.setOnEditorActionListener(this);
		searchSubmit = (ImageView) findViewById(R.id.add_city_search_submit);
		searchSubmit.setOnClickListener(this);
		emptyLabel = (TextView) findViewById(R.id.add_city_empty_label);
		divider = (ImageView) findViewById(R.id.add_city_line_devide);
		searchTipLabel = (TextView) findViewById(R.id.add_city_search_tip_label);
		searchTip1 = (TextView) findViewById(R.id.add_city_search_tip_1);
		searchTip2 = (TextView) findViewById(R.id.add_city_search_tip_2);
		searchTip3 = (TextView) findViewById(R.id.add_city_search_tip_3);
		searchTips = (TextView) findViewById(R.id.add_city_search_tips);
		searchTips.setOnClickListener(this);

		searchResult = null;
		menuItems = new ArrayList<String>();
		// Row 0 opens the popular-city screen and row 1 the browse screen; onItemClick depends on
		// this order.
		String[] strings = { getString(R.string.pop_location),
				getString(R.string.browse_by_loction) };
		for (int i = 0; i < strings.length; i++) {
			menuItems.add(strings[i]);
		}

		cityList = (ListView) findViewById(R.id.add_city_list);
		cityListAdapter = new CityListAdapter(this);
		cityList.setAdapter(cityListAdapter);
		cityList.setOnItemClickListener(this);
		showingResults = false;

		// The finder reads the same WeatherSettings option that searchCity passes to each search
		// task.
		locationFinder = new LocationFinder(this,
				WeatherSettings.getOption(this));
		locating = false;

		activityHandler = new CityLocateHandler(this);

		queryHandler = new CityQueryHandler(this, getContentResolver());

		adView = findViewById(R.id.weather_guanggao);
		adView.setOnClickListener(new CityAdClickListener(this));
	}

	// 定位失败后按精度逐级重试，最后一级通知handler
	void retryLocation(int type, int precision, int errorCode) {
		// Each failed precision level retries one level higher, and level 3 gives up. Example: the
		// first request is (0, 1, 15); a failure with errorCode 3 retries as (1, 2, 15); a failure
		// there with errorCode 4 retries as (2, 3, 50); a failure at level 3 sends message 5. At
		// level 1, errorCode 6 or 7 keeps the old type, and at level 2, errorCode 1 or 2 keeps it.
		switch (precision) {
		case 1:
			if (errorCode != 6 && errorCode != 7) {
				requestLocation(1, 2, 15);
				break;
			}
			requestLocation(type, 2, 15);
			break;
		case 2:
			if (errorCode != 2 && errorCode != 1) {
				requestLocation(2, 3, 50);
				break;
			}
			requestLocation(type, 3, 50);
			break;
		case 3:
			// Precision 3 is the last level, so the handler receives message 5 instead of another
			// request being made.
			activityHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}
	}

	// 弹出错误提示框
	void showErrorDialog(String message) {
		if (!destroyed) {
			new SimpleAlertDialog(this).prepare().setMessage(message)
					.setPositiveButton(R.string.button_ok, null).show();
		}
	}

	// The locate chain ended without a city.
	void resetCurrentCity() {
		locating = false;
	}

	void resetSearch() {
		searchTask = null;
		searchRunning = false;
	}

	void dismissProgress() {
		if (!destroyed && progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	// 定位结束，恢复当前城市按钮
	void resetLocateButton() {
		// Undoes the three changes onClick makes when a locate starts, so the arrow's visibility
		// again allows a new request.
		curCityProgress.setVisibility(View.GONE);
		curCityArrow.setVisibility(View.VISIBLE);
		curCityView.setClickable(true);
	}

	private void searchCity(String substring) {
		// Cancels any running search first so that only the newest task stays active.
		if (searchTask != null) {
			searchTask.cancelSearch();
		}
		searchTask = new CitySearchTask(this, searchListener, substring,
				WeatherSettings.getOption(this));
		searchTask.execute();
	}

	private void requestLocation(int nType, int nPrecision, int nTimeout) {
		// The callback is built with this request's type and precision, so a failure can be passed
		// on to the next level.
		locationFinder.locate(nType, nPrecision, nTimeout,
				new CityLocationCallback(this, nType, nPrecision));
	}

	void finishWithCity(CityInfo cityInfo) {
		// Saves the city before finishing, so the choice is stored even though the screen closes
		// right after.
		WeatherDb.saveCity(this, cityInfo);

		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(curCityView)) {
			// The arrow is hidden while a locate chain runs, so this check keeps a second tap from
			// starting another chain.
			if (curCityArrow.getVisibility() == View.VISIBLE) {
				curCityView.setClickable(false);
				curCityArrow.setVisibility(View.GONE);
				curCityProgress.setVisibility(View.VISIBLE);
				locating = true;
				requestLocation(0, 1, 15);
			}
		} else if (v.equals(searchSubmit)) {
			String searchString = searchInput.getText().toString();
			if (searchString != null && searchString.length() != 0) {
				// The search starts before the dialog is built; if the dialog is later dismissed,
				// CityDismissListener handles it, and the editor-action path attaches no such
				// listener.
				searchCity(searchString);

				hideKeyboard();
				progressDialog = createProgressDialog(
						this,
						getResources().getString(
								R.string.addcity_search_dialog_title),
						getResources().getString(
								R.string.addcity_serach_dialog_content));
				progressDialog
						.setOnDismissListener(new CityDismissListener(this));
				if (!destroyed) {
					progressDialog.show();
				}

				// 如果当前状态是显示搜索列表，则皆删除列表项
				if (showingResults) {
					menuItems.clear();
					cityListAdapter.notifyDataSetChanged();
				}
				setSearchTipsVisible(false);
			} else {
				Toast.makeText(this, R.string.addcity_search_input_default,
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.equals(searchTips)) {
			View tipView = inflater.inflate(
					R.layout.weather_add_city_tip_layout, null);

			Dialog tipDialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.search_tip_title).setView(tipView)
					.setPositiveButton(R.string.button_ok, null).create();
			tipDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (!showingResults) {
			if (position == 0) {
				Intent intent = new Intent();
				intent.setClass(this, PopularcityActivity.class);
				startActivityForResult(intent, 0);
			} else if (position == 1) {
				Intent intent = new Intent();
				intent.setClass(this, BrowseCityActivity.class);
				startActivityForResult(intent, 0);
			}
		} else {
			// With no result set there is nothing to map a row to, so the tap is ignored.
			if (searchResult == null) {
				return;
			}

			int realPos = position;
			// When a header exists it takes row 0 and is sent to messageHandler as message 2;
			// every later row shifts down by one. Example: with a header, position 3 becomes
			// realPos 2.
			if (searchResult != null && searchResult.getHeader() != null) {
				if (position == 0) {
					Message message = new Message();
					message.what = 2;
					message.obj = searchResult.getHeader();
					this.messageHandler.sendMessage(message);
					return;
				} else {
					realPos = position - 1;
				}
			}

			// The row just past the item count is the "more" row. Example: with a header and 10
			// items, position 11 gives realPos 10, which equals the size and loads the next page.
			if (realPos == menuItems.size()) {
				// 点击的是更多条目
				searchResult.nextPage();
				if (searchTask != null) {
					searchTask.cancelSearch();
				}
				// This constructor continues the existing searchResult after nextPage() has moved
				// it forward, instead of starting a new query.
				searchTask = new CitySearchTask(this, searchListener,
						searchResult);
				searchTask.execute();
				// Reuses the dialog from the first search, if there is one, to show progress for
				// the next page.
				if (progressDialog != null) {
					progressDialog.setTitle(getResources().getString(
							R.string.addcity_search_dialog_title));
					progressDialog
							.setMessage(getResources()
									.getString(
											R.string.addcity_serach_dialog_content));
					progressDialog.show();
				}
			} else {
				finishWithCity(searchResult.getCities().get(realPos));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back first hides the tips. While results are shown, Back restores the two fixed entries
		// and consumes the key; otherwise default handling takes over.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setSearchTipsVisible(false);
			if (showingResults) {
				searchResult = null;
				menuItems = new ArrayList<String>();
				String[] strings = { getString(R.string.pop_location),
						getString(R.string.browse_by_loction) };
				for (int i = 0; i < strings.length; i++) {
					menuItems.add(strings[i]);
				}
				showingResults = false;
				cityListAdapter.notifyDataSetChanged();
				handled = true;
			}
		}

		if (!handled) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	void setSearchTipsVisible(boolean showOrHidden) {
		// Switches between VISIBLE and INVISIBLE rather than GONE, so the tip area keeps its space
		// in the layout.
		if (showOrHidden) {
			emptyLabel.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			searchTipLabel.setVisibility(View.VISIBLE);
			searchTip1.setVisibility(View.VISIBLE);
			searchTip2.setVisibility(View.VISIBLE);
			searchTip3.setVisibility(View.VISIBLE);
		} else {
			emptyLabel.setVisibility(View.INVISIBLE);
			divider.setVisibility(View.INVISIBLE);
			searchTipLabel.setVisibility(View.INVISIBLE);
			searchTip1.setVisibility(View.INVISIBLE);
			searchTip2.setVisibility(View.INVISIBLE);
			searchTip3.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Releases everything that could call back or stay attached after the activity goes: the
		// popup, the locate chain, the search task and the receiver.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		if (locationFinder != null) {
			locationFinder.stop();
		}

		if (searchTask != null) {
			searchTask.cancelSearch();
		}

		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
			localeReceiver = null;
		}
		super.onDestroy();
	}

	private static ProgressDialog createProgressDialog(Context context,
			String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// Clears any dismiss listener; the search-button path then sets its own.
		dialog.setOnDismissListener(null);
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result intent from the popular or browse screen closes this screen too,
		// whatever the request and result codes.
		if (data != null) {
			finish();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Handles both the Done action and the plain enter key (actionId 0), and only for the
		// search field.
		if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == 0)
				&& v.equals(searchInput)) {
			// 收集点击回车事件
			if (actionId == 0) {
				// actionId 为 0 的事件计数
				enterPressCount++;
				// Wraps to 0 before the counter can overflow, which keeps the odd/even pattern
				// going.
				if (enterPressCount == Integer.MAX_VALUE) {
					enterPressCount = 0;
				}
			}

			// Done always searches; the enter key (counted above) only on odd counts
			if (actionId == EditorInfo.IME_ACTION_DONE || enterPressCount % 2 != 0) {
				String searchString = searchInput.getText().toString();

				if (searchString != null && searchString.length() != 0) {
					progressDialog = createProgressDialog(
							this,
							getResources()
									.getString(
											R.string.addcity_search_dialog_title),
							getResources()
									.getString(
											R.string.addcity_serach_dialog_content));
					if (!destroyed) {
						progressDialog.show();
					}
					setSearchTipsVisible(false);

					hideKeyboard();

					searchCity(searchString);
				} else {
					Toast.makeText(this, R.string.addcity_search_input_default,
							Toast.LENGTH_SHORT).show();
				}
			}
			// Any matching action counts as handled, even a skipped even-count enter, so the
			// default editor action does not run.
			handled = true;
		}
		return handled;
	}

	// -----------------------开关广告---------------------------
	View adView;

	@Override
	protected void onResume() {
		super.onResume();

		// Removes the receiver registered in onPause, since the screen is back in front.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
		}

		// Hides the ad view when the package named here is installed.
		if (adView != null
				&& ActivityLauncher
						.isAppInstalled(this,
								"com.gau.go.launcherex.gowidget.weatherwidget")) {
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_LOCALE_CHANGED);
		// The receiver is created fresh on each pause and stays registered until the next onResume
		// or onDestroy.
		localeReceiver = new CityFinishReceiver(this);
		registerReceiver(localeReceiver, intentFilter);
	}

}
