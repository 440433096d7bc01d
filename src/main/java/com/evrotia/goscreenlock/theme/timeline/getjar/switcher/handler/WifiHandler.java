/*
 * Registers itself for wifi state broadcasts in its constructor and answers each one with a
 * name_switch_wifi_change broadcast carrying STATUS1 as 1 or 0. toggle asks WifiManager for the
 * opposite state. The registered flag lets unregister be called twice without unregistering a
 * second time.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * Wifi switch (type 21). It listens for wifi state changes itself.
 */
final class WifiHandler extends BroadcastReceiver implements SwitchHandler {
	private Context context;
	private WifiManager wifiManager;
	private boolean registered;

	public WifiHandler(Context context) {
		this.context = context;
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		context.registerReceiver(this, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
		registered = true;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		broadcastState();
	}

	private boolean isOn() {
		int state = wifiManager.getWifiState();
		// ENABLING counts as on, so a toggle during start-up turns wifi off, and STATUS1 shows 1
		// before the radio is fully up.
		return state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING;
	}

	@Override
	public final void toggle() {
		boolean done;
		try {
			// setWifiEnabled returns false when the change is refused, and a SecurityException is
			// treated the same way.
			done = wifiManager.setWifiEnabled(!isOn());
		} catch (SecurityException e) {
			done = false;
		}
		if (!done) {
			// Refused: the lock screen sends the user to the wifi settings.
			context.sendBroadcast(new Intent("name_failed_wifi_change"));
		}
		// Reported right away, before the radio changes; the state broadcasts that follow report
		// again through onReceive.
		broadcastState();
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("name_switch_wifi_change");
		intent.putExtra("STATUS1", isOn() ? 1 : 0);
		context.sendBroadcast(intent);
	}

	@Override
	public final void unregister() {
		if (registered) {
			context.unregisterReceiver(this);
			registered = false;
		}
	}

	@Override
	public final int getType() {
		return 21;
	}
}
