/*
 * Lists cities from the bundled cities.txt asset, rereading and splitting the whole file on every
 * call. The public methods differ only in their row filter: name substring among rows with a hot
 * city, exact hot-city name, the popular mark, or none. Each matching row becomes a CityInfo
 * appended in file order.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the app's own city list, assets/cities.txt, one city a line:
 * id|name|state|country|time zone|hot city|popular. The hot city (a name of the hot_location
 * array) groups China's cities; "*" marks a popular city. Each call clears out and fills it.
 */
public final class CitySearcher {

	/**
	 * The cities listed under a hot city whose name contains text, ignoring case.
	 */
	public static void searchCities(Context context, String text, List<CityInfo> out) {
		out.clear();
		// Locale.ROOT keeps case folding independent of the device language; an empty text matches
		// every row that has a hot city.
		String key = text.toLowerCase(Locale.ROOT);
		for (String[] row : read(context)) {
			if (row[5].length() > 0 && row[1].toLowerCase(Locale.ROOT).contains(key)) {
				out.add(city(row));
			}
		}
	}

	/**
	 * The cities listed under the hot city name.
	 */
	public static void loadCitiesOf(Context context, String name, List<CityInfo> out) {
		out.clear();
		for (String[] row : read(context)) {
			if (row[5].equals(name)) {
				out.add(city(row));
			}
		}
	}

	public static void loadPopularCities(Context context, List<CityInfo> out) {
		out.clear();
		for (String[] row : read(context)) {
			if (row[6].equals("*")) {
				out.add(city(row));
			}
		}
	}

	public static void loadAllCities(Context context, List<CityInfo> out) {
		out.clear();
		for (String[] row : read(context)) {
			out.add(city(row));
		}
	}

	private static CityInfo city(String[] row) {
		// The display name is left null so CityInfo builds it from name, state and country.
		return new CityInfo(row[0], row[1], row[2], row[3], row[4], null);
	}

	private static List<String[]> read(Context context) {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("cities.txt"),
					"UTF-8"));
			try {
				for (String line; (line = reader.readLine()) != null;) {
					if (line.length() > 0 && !line.startsWith("#")) {
						// Limit -1 keeps trailing empty fields: "1|A|||UTC||" splits into seven
						// fields, the last two empty.
						rows.add(line.split("\\|", -1));
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// Only logged: rows read before the failure are returned, or none if the file could
			// not be opened.
			e.printStackTrace();
		}
		return rows;
	}
}
