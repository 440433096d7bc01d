/*
 * Statics backed by one private preferences file. load reads the position and both card flags.
 * save writes only the position, and saveState writes only the flags. The enabled flags are the
 * live state. The expand flags follow them only when load or saveState runs, so toggling a card
 * alone does not change how it starts.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Background scroll position and the weather/switcher card states, kept in preferences.
 */
public final class ScrollManager {
	private static final String PREFS = "scroll";

	/** Background position, 0 to 5 (one unit per background). */
	public static float scrollPosition = 0f;
	/** Panel margin set once the panel is shown. */
	public static int defaultLeftMargin = 0;
	public static boolean weatherEnabled = true;
	public static boolean switcherEnabled = true;
	/** Whether the cards open when the lock screen is built. */
	public static boolean expandWeather = true;
	public static boolean expandSwitcher = true;

	public static void load(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		scrollPosition = sp.getFloat("position", 0f);
		// The chained assignment gives both flags the saved value, so after load the live state
		// and the starting state agree.
		weatherEnabled = expandWeather = sp.getBoolean("weather", true);
		switcherEnabled = expandSwitcher = sp.getBoolean("switcher", true);
	}

	public static void save(Context context) {
		// commit writes to disk on the calling thread before returning.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putFloat("position", scrollPosition).commit();
	}

	/**
	 * Saves the card states; the cards open or stay closed accordingly from now on.
	 */
	public static void saveState(Context context) {
		expandWeather = weatherEnabled;
		expandSwitcher = switcherEnabled;
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean("weather", weatherEnabled).putBoolean("switcher", switcherEnabled).commit();
	}
}
