/*
 * Screen for choosing a city to add. A grid starts with hot cities read from a string array;
 * tapping one loads that city's sub-cities into the same grid, and tapping a sub-city saves it
 * through selectCity, which also finishes the activity. Typing fills matchedCities by a local
 * search shown in resultList below a header row, and tapping the header starts a CitySearchTask
 * whose paged results replace the list adapter. currentList records which list the grid shows and
 * searchMode whether resultList shows local matches or paged results; back presses and item taps
 * branch on both. The current-city row runs location steps 1 to 3 through requestLocation and
 * continueLocating.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityListResult;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.settings.WeatherSettings;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.search.CitySearcher;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.LocationFinder;

import java.util.ArrayList;
import java.util.List;

public class AddChinaCityActivity extends Activity implements TextWatcher,
		View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

	/**
	 * Stored in PendingCity.rank: picks from the grid and from local matches use 1, paged-result
	 * city rows use 2.
	 */
	private static final int SOURCE_WEATHER_HOT_CITY = 1;
	private static final int SOURCE_WEATHER_SEARCHED_CITY = 2;

	LocationFinder cityLocator;
	ChinaCityLocateHandler messageHandler;
	private ChinaCityQueryHandler queryHandler;
	View currentCityView;
	ImageView currentCityTarget;
	ProgressBar currentCityProgress;
	/**
	 * True from the current-city tap until clearLocating resets it.
	 */
	boolean locating;

	CitySearchTask searchTask = null;
	private EditText searchInput;
	ListView resultList;
	private GridView popularGrid;
	private CityGridAdapter popularAdapter;
	/**
	 * hotCities holds the top-level grid entries, searchedCities the sub-cities of a tapped hot
	 * city and matchedCities the local matches; the three lists are created once in onCreate and
	 * reused.
	 */
	private List hotCities;
	private List searchedCities;
	private List matchedCities;
	private TextView popularCityLabel;
	private RelativeLayout searchCityLabel;
	private RelativeLayout searchCityLabelAlt;

	private ImageView searchSubmitButton;
	private ChinaCityListAdapter cityListAdapter;
	/**
	 * Whichever of hotCities or searchedCities the grid shows; onItemClick and onKeyDown compare
	 * against it to decide what a tap or back press does.
	 */
	List currentList;
	/**
	 * The local match list behind the non-paged adapter; onItemClick indexes it with position - 1.
	 */
	List searchResults;
	private LinearLayout searchHeaderView;
	private TextView searchKeywordView;
	/**
	 * Rows behind the paged adapter; its size is the index of the trailing next-page row in
	 * onItemClick.
	 */
	ArrayList searchCities;

	private ImageButton searchDummyButton;

	private TextView searchTipLabel;
	private TextView searchTipView1;
	private TextView searchTipView2;
	private TextView searchTipView3;
	/**
	 * Current paged search result; paged list taps are ignored while it is null.
	 */
	CityListResult citySearchResult;
	boolean searchPending = false;
	/**
	 * False while resultList shows local matches, true while it shows paged results;
	 * showSearchResults clears it and enterSearchMode sets it.
	 */
	boolean searchMode = false;

	private CitySearchListener searchCallback = new CitySearchListener(this);
	ChinaCityPagedAdapter searchAdapter;
	ChinaCitySearchHandler selectionHandler;
	ProgressDialog searchProgressDialog;
	LayoutInflater inflater;
	private BroadcastReceiver localeReceiver;

	/**
	 * Set in onDestroy; the dialog helpers check it so no dialog is shown or dismissed after that.
	 */
	boolean destroyed;
	View chinaAdView;

	// Continues locating with the next step after the given step ended with the given code
	static void continueLocating(AddChinaCityActivity activity, int prevStep, int step, int code) {
		// Step 1 is followed by step 2 and step 2 by step 3. Each follow-up normally passes the
		// finished step as its first argument. After end codes 6 or 7 (step 1), or 1 or 2 (step
		// 2), it passes the original prevStep instead. After step 3 the handler gets message 5.
		switch (step) {
		// Example: the first run is requestLocation(0, 1, 15); if it ends with code 6 the next
		// call is requestLocation(0, 2, 15), with any other code requestLocation(1, 2, 15).
		case 1:
			if (code != 6 && code != 7) {
				activity.requestLocation(step, 2, 15);
				break;
			}
			activity.requestLocation(prevStep, 2, 15);
			break;
		case 2:
			if (code != 2 && code != 1) {
				activity.requestLocation(step, 3, 50);
				break;
			}
			activity.requestLocation(prevStep, 3, 50);
			break;
		case 3:
			// No further locate call follows here; what ends the sequence is left to message 5 on
			// the locate handler.
			activity.messageHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}
	}

	/**
	 * Forwards to selectCity, so the city is saved and the activity finishes.
	 */
	static void applyCity(AddChinaCityActivity activity, PendingCity pendingcity) {
		activity.selectCity(pendingcity);
	}

	/**
	 * Skipped after onDestroy; the OK button has no listener and only closes the dialog.
	 */
	static void showMessage(AddChinaCityActivity activity, String message) {
		if (!activity.destroyed) {
			new WeatherDialogBuilder(activity).prepare().setMessage(message)
					.setPositiveButton(R.string.button_ok, null).show();
		}
	}

	static void showTips(AddChinaCityActivity activity, boolean visible) {
		activity.setTipsVisible(visible);
	}

	/**
	 * Drops the task reference so onDestroy and the next search find nothing to cancel; the return
	 * is always null.
	 */
	static CitySearchTask clearSearchTask(AddChinaCityActivity activity) {
		activity.searchTask = null;
		return null;
	}

	/**
	 * Returns the value it stores, as do enterSearchMode and clearLocating.
	 */
	static boolean clearSearchPending(AddChinaCityActivity activity) {
		activity.searchPending = false;
		return false;
	}

	static boolean enterSearchMode(AddChinaCityActivity activity) {
		activity.searchMode = true;
		return true;
	}

	/**
	 * Acts only while the activity is alive and after a header tap has created the dialog.
	 */
	void dismissProgress() {
		if (!destroyed && searchProgressDialog != null) {
			searchProgressDialog.dismiss();
		}
	}

	/**
	 * Undoes what onClick does when locating starts: hides the progress, shows the target icon and
	 * makes the row tappable again.
	 */
	static void resetCurrentCityView(AddChinaCityActivity activity) {
		activity.currentCityProgress.setVisibility(View.GONE);
		activity.currentCityTarget.setVisibility(View.VISIBLE);
		activity.currentCityView.setClickable(true);
	}

	static boolean clearLocating(AddChinaCityActivity activity) {
		activity.locating = false;
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_act_add_china_city_layout);
		inflater = getLayoutInflater();
		currentCityView = findViewById(R.id.add_china_city_title_curcity);
		currentCityView.setOnClickListener(this);
		currentCityTarget = (ImageView) currentCityView
				.findViewById(R.id.add_china_city_target);
		currentCityProgress = (ProgressBar) currentCityView
				.findViewById(R.id.add_china_city_curcity_progress);
		searchCityLabel = (RelativeLayout) findViewById(R.id.search_city_label);
		searchCityLabelAlt = (RelativeLayout) findViewById(R.id.search_city_label);
		searchInput = (EditText) findViewById(R.id.add_china_city_search_input);
		searchInput.addTextChangedListener(this);
		searchInput.setOnKeyListener(this);
		searchSubmitButton = (ImageView) findViewById(R.id.add_china_city_search_submit);
		searchSubmitButton.setOnClickListener(this);
		searchDummyButton = (ImageButton) findViewById(R.id.add_china_city_search_dummy);
		resultList = (ListView) findViewById(R.id.add_china_city_list);
		cityListAdapter = new ChinaCityListAdapter(this);
		resultList.setOnItemClickListener(this);
		// Gives initial focus to the dummy button instead of the search input; hideKeyboard moves
		// focus back to it as well.
		searchDummyButton.requestFocus();
		popularGrid = (GridView) findViewById(R.id.add_china_city_grid);
		popularAdapter = new CityGridAdapter(this);
		popularGrid.setAdapter(popularAdapter);
		popularGrid.setOnItemClickListener(this);
		popularCityLabel = (TextView) findViewById(R.id.china_popular_city_label);
		popularCityLabel.setText(getResources().getString(
				R.string.addcity_popular_city_label));
		hotCities = new ArrayList();
		matchedCities = new ArrayList();
		searchedCities = new ArrayList();
		hotCities.clear();
		// Hot cities are loaded before showPopularCities so currentList points at the filled
		// hotCities list.
		loadHotCities();
		showPopularCities(hotCities);
		selectionHandler = new ChinaCitySearchHandler(this);
		locating = false;
		// Built with the same WeatherSettings option that each CitySearchTask receives.
		cityLocator = new LocationFinder(this,
				WeatherSettings.getOption(this));
		messageHandler = new ChinaCityLocateHandler(this);
		queryHandler = new ChinaCityQueryHandler(this,
				getContentResolver());
		searchCities = new ArrayList();
		searchAdapter = new ChinaCityPagedAdapter(this);
		searchHeaderView = (LinearLayout) inflater.inflate(
				R.layout.weather_add_china_city_list_header, null);
		searchHeaderView.setOnClickListener(this);
		searchKeywordView = (TextView) searchHeaderView
				.findViewById(R.id.add_china_city_keyword);
		// The header is added before setAdapter. From then on list position 0 is the header, so
		// onItemClick maps rows with position - 1.
		resultList.addHeaderView(searchHeaderView);
		resultList.setAdapter(cityListAdapter);
		searchTipLabel = (TextView) findViewById(R.id.add_china_city_search_tip_label);
		searchTipView1 = (TextView) findViewById(R.id.add_china_city_search_tip_1);
		searchTipView2 = (TextView) findViewById(R.id.add_china_city_search_tip_2);
		searchTipView3 = (TextView) findViewById(R.id.add_china_city_search_tip_3);
		chinaAdView = findViewById(R.id.weather_guanggao_china);
		chinaAdView.setOnClickListener(new ChinaCityAdClickListener(
				this));

	}

	private void showSearchResults(List list) {
		// Keeps the list for onItemClick, re-attaches the local adapter, replacing the paged one
		// if it was set, and leaves search mode.
		searchResults = list;
		if (popularCityLabel != null)
			popularCityLabel.setText(getResources().getString(
					R.string.addcity_search_result_label));
		resultList.setAdapter(cityListAdapter);
		searchMode = false;
	}

	private void showPopularCities(List list) {
		// Setting currentList decides how onItemClick treats the next grid tap.
		currentList = list;
		if (popularCityLabel != null)
			popularCityLabel.setText(getResources().getString(
					R.string.addcity_popular_city_label));
		popularGrid.setAdapter(popularAdapter);
	}

	private void loadHotCities() {
		// The size check keeps repeated calls from adding the names twice; each name becomes a
		// CityInfo with only the second constructor argument set.
		if (hotCities.size() == 0) {
			String[] names = getResources().getStringArray(R.array.hot_location);
			for (int i = 0; i < names.length; i++) {
				CityInfo cityinfo = new CityInfo(null, names[i], null, null,
						null, null);
				hotCities.add(cityinfo);
			}
		}
	}

	private void hideKeyboard() {
		InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(
				"input_method");
		inputmethodmanager.hideSoftInputFromWindow(
				searchInput.getWindowToken(), 0);
		searchDummyButton.requestFocus();
	}

	void selectCity(PendingCity pendingcity) {
		// Only pendingcity.city is saved, rank is not passed on here, and finish closes the screen
		// after every pick.
		WeatherDb.saveCity(
				this, pendingcity.city);
		finish();
	}

	@Override
	public void onClick(View view) {
		if (view.equals(currentCityView)) {
			// The icon is hidden and the row made unclickable for the run, so a second tap during
			// it starts nothing; resetCurrentCityView restores both.
			if (currentCityTarget.getVisibility() == View.VISIBLE) {
				currentCityView.setClickable(false);
				currentCityTarget.setVisibility(View.GONE);
				currentCityProgress.setVisibility(View.VISIBLE);
				locating = true;
				// Starts at step 1 with prevStep 0 and timeout 15; continueLocating then chains
				// steps 2 and 3.
				requestLocation(0, 1, 15);
			}
		} else if (view.equals(searchSubmitButton)) {
			// Clearing the text also runs onTextChanged with empty text; the lines below then set
			// the grid state directly.
			searchInput.setText("");
			hideKeyboard();
			popularGrid.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			searchCityLabel.setVisibility(View.GONE);
			searchCityLabelAlt.setVisibility(View.VISIBLE);
			showPopularCities(hotCities);
		} else if (view.equals(searchHeaderView)) {
			String text = searchInput.getText().toString();
			// Cancelling any running task first keeps a single CitySearchTask active.
			if (searchTask != null)
				searchTask.cancelSearch();
			searchTask = new CitySearchTask(this,
					searchCallback, text, WeatherSettings.getOption(this));
			searchTask.execute();
			hideKeyboard();
			String title = getResources().getString(
					R.string.addcity_search_dialog_title);
			String message = getResources().getString(
					R.string.addcity_serach_dialog_content);
			ProgressDialog progressdialog = new ProgressDialog(this);
			progressdialog.setTitle(title);
			progressdialog.setMessage(message);
			progressdialog
					.setOnDismissListener(null);
			searchProgressDialog = progressdialog;
			// Attached before show so that dismissing the dialog reaches ChinaCityDismissListener.
			searchProgressDialog
					.setOnDismissListener(new ChinaCityDismissListener(
							this));
			searchProgressDialog.show();
			// In search mode the paged adapter is already attached and only its rows are cleared;
			// otherwise the list switches to it now.
			if (searchMode) {
				searchCities.clear();
				searchAdapter.notifyDataSetChanged();
			} else {
				resultList.setAdapter(searchAdapter);
			}
			setTipsVisible(false);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
		// Empty text clears the matches and returns to the hot grid; any other text reruns the
		// local search on every change.
		if (charsequence.toString().length() == 0) {
			matchedCities.clear();
			resultList.setVisibility(View.GONE);
			popularGrid.setVisibility(View.VISIBLE);
			searchCityLabel.setVisibility(View.GONE);
			searchCityLabelAlt.setVisibility(View.VISIBLE);
			// Showing the empty list also resets searchMode to false.
			showSearchResults(matchedCities);
			if (popularCityLabel != null)
				popularCityLabel.setText(getResources().getString(
						R.string.addcity_popular_city_label));
		} else {
			searchCityLabel.setVisibility(View.VISIBLE);
			searchCityLabelAlt.setVisibility(View.GONE);
			if (popularGrid.getVisibility() == View.VISIBLE)
				popularGrid.setVisibility(View.GONE);
			if (resultList.getVisibility() == View.GONE)
				resultList.setVisibility(View.VISIBLE);
			// The search writes into matchedCities, which is shown next and indexed by
			// onItemClick.
			CitySearcher.searchCities(this, charsequence.toString(),
					matchedCities);
			showSearchResults(matchedCities);
			setTipsVisible(false);
			// The header row repeats the typed text; tapping it starts the remote search.
			searchKeywordView.setText(charsequence);
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean handled;
		// Only an Enter key-down on the input is consumed, and it only hides the keyboard; other
		// keys return false and go on to default handling.
		if (view == searchInput && keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(
					"input_method");
			inputmethodmanager.hideSoftInputFromWindow(
					searchInput.getWindowToken(), 0);
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first leaves the list: from local matches it returns to the hot grid and clears
			// the input, from paged results it reruns the local search for the current text.
			if (resultList.getVisibility() == View.VISIBLE) {
				setTipsVisible(false);
				if (!searchMode) {
					matchedCities.clear();
					resultList.setVisibility(View.GONE);
					popularGrid.setVisibility(View.VISIBLE);
					searchCityLabel.setVisibility(View.GONE);
					searchCityLabelAlt.setVisibility(View.VISIBLE);
					showPopularCities(hotCities);
					searchInput.setText("");
				} else {
					String text = searchInput.getText().toString();
					CitySearcher.searchCities(this, text, matchedCities);
					// showSearchResults also switches back to the local adapter and clears
					// searchMode.
					showSearchResults(matchedCities);
				}
				return true;
			} else if (popularGrid.getVisibility() == View.VISIBLE
					&& currentList.equals(searchedCities)) {
				// Back from the sub-city grid returns to hot cities; in any other state the
				// default handling runs.
				showPopularCities(hotCities);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent instanceof GridView) {
			// Out-of-range positions are ignored. A hot city tap loads its sub-cities into
			// searchedCities and shows them in the grid; a sub-city tap saves that city.
			if (currentList != null && position >= 0 && position < currentList.size()) {
				CityInfo cityinfo = (CityInfo) currentList.get(position);
				if (currentList.equals(hotCities)) {
					CitySearcher.loadCitiesOf(this, cityinfo
							.getCityName(), searchedCities);
					showPopularCities(searchedCities);
				} else if (currentList.equals(searchedCities)) {
					PendingCity pendingcity = new PendingCity();
					pendingcity.city = cityinfo;
					pendingcity.rank = SOURCE_WEATHER_HOT_CITY;
					selectCity(pendingcity);
				}
			}
		} else if (parent instanceof ListView) {
			if (!searchMode) {
				// Position 0 is the header, so valid rows are 1..size and map to index position - 1.
				if (searchResults != null && position > 0 && position <= searchResults.size()) {
					((InputMethodManager) getSystemService("input_method"))
							.hideSoftInputFromWindow(
									searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					CityInfo cityinfo = (CityInfo) searchResults
							.get(position - 1);
					PendingCity pendingcity = new PendingCity();
					pendingcity.city = cityinfo;
					pendingcity.rank = SOURCE_WEATHER_HOT_CITY;
					selectCity(pendingcity);
				}
			} else if (citySearchResult != null) {
				// Paged rows: position 0 is the header; the matched city, if any, comes next; then
				// the cities; then one next-page row. Example with a matched city and 10 cities:
				// position=1 picks it, position=2..11 give cities 0..9, and position=12 gives j=10,
				// which loads the next page.
				int j = position - 1;
				// Position 0, the header, does nothing in paged mode.
				if (position != 0) {
					if (citySearchResult.getMatchedCity() != null) {
						if (j == 0) {
							Message message = new Message();
							message.what = 2;
							message.obj = citySearchResult.getMatchedCity();
							selectionHandler
									.sendMessage(message);
							return;
						}
						j--;
					}
					// j equal to the row count means the trailing next-page row: the result
					// advances a page and a new task is built from it.
					if (j == searchCities.size()) {
						citySearchResult.nextPage();
						if (searchTask != null)
							searchTask.cancelSearch();
						searchTask = new CitySearchTask(
								this, searchCallback,
								citySearchResult);
						searchTask.execute();
						// Reuses the dialog from the header tap with its texts reset; if none was
						// created, no dialog appears.
						if (searchProgressDialog != null) {
							searchProgressDialog.setTitle(getResources()
									.getString(
											R.string.addcity_search_dialog_title));
							searchProgressDialog
									.setMessage(getResources()
											.getString(
													R.string.addcity_serach_dialog_content));
							searchProgressDialog.show();
						}
					} else {
						PendingCity pendingcity = new PendingCity();
						// j indexes citySearchResult.getCities(), which must line up with the rows
						// in searchCities.
						pendingcity.city = citySearchResult
								.getCities().get(j);
						pendingcity.rank = SOURCE_WEATHER_SEARCHED_CITY;
						selectCity(pendingcity);
					}

				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Set first so that dialog helpers reached by late callbacks do nothing.
		destroyed = true;
		if (cityLocator != null)
			cityLocator.stop();
		if (searchTask != null)
			searchTask.cancelSearch();
		if (localeReceiver != null)
			unregisterReceiver(localeReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver registered in onPause is needed only while paused and is removed on return.
		if (localeReceiver != null)
			unregisterReceiver(localeReceiver);
		// The ad view is hidden when the package named here is installed.
		if (chinaAdView != null
				&& ActivityLauncher.isAppInstalled(this,
						"com.gau.go.launcherex.gowidget.weatherwidget"))
			chinaAdView.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause registers a new ChinaCityFinishReceiver for locale changes; onResume or
		// onDestroy unregisters it.
		IntentFilter intentfilter = new IntentFilter(
				"android.intent.action.LOCALE_CHANGED");
		localeReceiver = new ChinaCityFinishReceiver(
				this);
		registerReceiver(localeReceiver, intentfilter);
	}

	/**
	 * prevStep is the previous step (0 at start), step the step to run, and timeout goes to locate
	 * unchanged. The listener keeps prevStep and step so its result can feed continueLocating.
	 */
	final void requestLocation(int prevStep, int step, int timeout) {
		cityLocator.locate(prevStep, step, timeout, new CityLocationListener(
				this, prevStep, step));
	}

	void setTipsVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the space of the hidden tips in the layout.
		if (visible) {
			searchTipLabel.setVisibility(View.VISIBLE);
			searchTipView1.setVisibility(View.VISIBLE);
			searchTipView2.setVisibility(View.VISIBLE);
			searchTipView3.setVisibility(View.VISIBLE);
		} else {
			searchTipLabel.setVisibility(View.INVISIBLE);
			searchTipView1.setVisibility(View.INVISIBLE);
			searchTipView2.setVisibility(View.INVISIBLE);
			searchTipView3.setVisibility(View.INVISIBLE);
		}
	}
}
