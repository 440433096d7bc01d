/*
 * Toggles GPS and reports it as a name_switch_gps_change broadcast with STATUS1 set to 1 or 0.
 * applyMode is package-visible and only read here. Mode 0 writes LOCATION_MODE and posts a retry
 * message after RETRY_DELAY ms. Mode 3 writes without a retry, and modes 1 and 2 post message 0 at
 * once. A LOCATION_MODE observer and a PROVIDERS_CHANGED receiver, both sharing messageHandler or
 * this handler, are registered in the constructor and removed by unregister.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * GPS switch (type 11). A toggle first writes the location mode; when no change is seen within
 * RETRY_DELAY, StateRetryHandler switches the provider through applyPrimary, and when that is
 * refused, applyFallback opens the location settings.
 */
final class StateHandler implements SwitchHandler {
	private static final long RETRY_DELAY = 1000;

	private Context context;
	private ContentResolver resolver;
	private LocationManager locationManager;
	private StateObserver observer;
	private StateReceiver receiver;
	final Handler messageHandler = new StateRetryHandler(this);
	/**
	 * 0 untried, 1 applyPrimary, 2 applyFallback, 3 the location mode write works.
	 */
	int applyMode = 0;
	private boolean targetOn;

	public StateHandler(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		observer = new StateObserver(this, messageHandler);
		resolver.registerContentObserver(
				Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE), true, observer);
		receiver = new StateReceiver(this);
		context.registerReceiver(receiver, new IntentFilter(
				LocationManager.PROVIDERS_CHANGED_ACTION));
	}

	private boolean isOn() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	@Override
	public final void toggle() {
		// The target is the opposite of the GPS provider's current state and is kept for
		// applyPrimary, which runs later from the handler.
		targetOn = !isOn();
		// Cancels a retry left by an earlier toggle, so at most one is ever pending.
		messageHandler.removeMessages(0);
		if (applyMode == 0 || applyMode == 3) {
			try {
				Settings.Secure.putInt(resolver, Settings.Secure.LOCATION_MODE,
						targetOn ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
								: Settings.Secure.LOCATION_MODE_OFF);
			} catch (SecurityException e) {
				// A refused write is only printed, and the mode-0 retry below is still posted.
				e.printStackTrace();
			}
			// Only mode 0 posts the delayed retry.
			if (applyMode == 0) {
				messageHandler.sendEmptyMessageDelayed(0, RETRY_DELAY);
			}
		} else {
			// Modes 1 and 2 skip the write and post message 0 at once, with no delay.
			messageHandler.sendEmptyMessage(0);
		}
	}

	final void applyPrimary() {
		// Switches only the GPS provider, to the target saved by the last toggle.
		Settings.Secure.setLocationProviderEnabled(resolver, LocationManager.GPS_PROVIDER,
				targetOn);
	}

	final void applyFallback() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A failure to open the settings, e.g. no activity for the action, is printed instead of
		// thrown.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("name_switch_gps_change");
		intent.putExtra("STATUS1", isOn() ? 1 : 0);
		context.sendBroadcast(intent);
	}

	@Override
	public final void unregister() {
		if (observer != null) {
			resolver.unregisterContentObserver(observer);
			observer = null;
		}
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		messageHandler.removeMessages(0);
	}

	@Override
	public final int getType() {
		return 11;
	}
}
