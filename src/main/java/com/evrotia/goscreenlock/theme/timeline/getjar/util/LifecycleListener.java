/*
 * Container views implement this by forwarding each call to their children that implement it. One
 * call from the host on the top view therefore reaches every listening view in the tree.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.os.Bundle;

/**
 * The calls the locker host makes on the theme's view, passed on by each view to its children.
 */
public interface LifecycleListener {
	/** A host event: bundle "type" (call, sms, batterystate, batterylevel, themepreview) and "param". */
	void onMonitor(Bundle bundle);

	/** The lock screen starts; the bundle holds the host's settings. */
	void onStart(Bundle bundle);

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	/** New weather: bundle "unit" and "content" (a WeatherDataBean). */
	void updateWeatherInfos(Bundle bundle);
}
