/*
 * Turns the popular-city screen into a two-level browser over the whole city file. showCities
 * loads every city and gathers distinct country names. A tap on a country fills the inherited
 * cityList and swaps in the inherited adapter, a tap on a city goes to the parent's save path, and
 * Back returns to the countries.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.search.CitySearcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Browses the app's cities by country, then city; a city is picked as in PopularcityActivity.
 */
public final class BrowseCityActivity extends PopularcityActivity {
	private final List<CityInfo> allCities = new ArrayList<CityInfo>();
	private final List<String> countries = new ArrayList<String>();
	/** The country whose cities are listed, or null while the countries are. */
	private String country;

	@Override
	void showCities() {
		CitySearcher.loadAllCities(this, allCities);
		for (CityInfo city : allCities) {
			// Countries keep the order in which the file first names them.
			if (!countries.contains(city.getCountryName())) {
				countries.add(city.getCountryName());
			}
		}
		showCountries();
	}

	private void showCountries() {
		country = null;
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countries));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// country doubles as the level flag: non-null means the rows are cities, so position
		// indexes cityList.
		if (country != null) {
			super.onItemClick(parent, view, position, id);
			return;
		}
		country = countries.get(position);
		// cityList is the list the parent's onItemClick reads by position, so it is refilled to
		// match the rows shown.
		cityList.clear();
		for (CityInfo city : allCities) {
			if (country.equals(city.getCountryName())) {
				cityList.add(city);
			}
		}
		listView.setAdapter(cityAdapter);
	}

	/**
	 * Back from a country's cities returns to the countries.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && country != null) {
			showCountries();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
