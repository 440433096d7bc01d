/*
 * Builds a bare ListView screen, then calls the overridable showCities, which fills cityList from
 * the popular rows of the city file and binds cityAdapter. A tap saves the chosen city through
 * WeatherDb.saveCity, then calls the query handler's insert completion directly on the UI thread.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.search.CitySearcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the popular cities; picking one saves it as the current city and returns a result, so
 * AddCityActivity closes too.
 */
public class PopularcityActivity extends Activity implements AdapterView.OnItemClickListener {
	List<CityInfo> cityList = new ArrayList<CityInfo>();
	LayoutInflater inflater;
	boolean replaceCity;
	ListView listView;
	PopularCityAdapter cityAdapter;
	/**
	 * Only used to run the insert completion after saveCity.
	 */
	private PopularCityQueryHandler queryHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		listView = new ListView(this);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		cityAdapter = new PopularCityAdapter(this);
		queryHandler = new PopularCityQueryHandler(this, getContentResolver());
		// Called last because overrides use listView and may use any field set above.
		showCities();
	}

	void showCities() {
		CitySearcher.loadPopularCities(this, cityList);
		listView.setAdapter(cityAdapter);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes cityList directly, since the list has no header rows.
		CityInfo city = cityList.get(position);
		WeatherDb.saveCity(this, city);
		// saveCity has inserted the city; the handler tells the user, returns the result and closes.
		queryHandler.onInsertComplete(0, city, MyProvider.providerUri);
	}

	/**
	 * Nothing to hide: saveCity stores the city at once, so this screen shows no progress.
	 */
	static void hideProgress(PopularcityActivity activity) {
	}
}
