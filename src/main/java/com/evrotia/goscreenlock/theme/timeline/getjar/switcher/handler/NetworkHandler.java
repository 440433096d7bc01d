/*
 * Toggles mobile data through TelephonyManager and reports the state as a name_switch_gprs_change
 * broadcast with STATUS1 set to 1 or 0. With listen set, it also registers a connectivity receiver
 * and an observer on the mobile_data setting. These are built around this handler and the shared
 * refreshHandler. unregister removes both, along with any queued message 0. Without listen, the
 * state is reported only after its own toggles.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Mobile data switch (type 12, reported as gprs). It follows the mobile data setting and the
 * connectivity broadcasts.
 */
final class NetworkHandler implements SwitchHandler {
	private Context context;
	private TelephonyManager telephonyManager;
	private NetworkReceiver receiver;
	private NetworkObserver observer;
	final NetworkRefreshHandler refreshHandler = new NetworkRefreshHandler(this);
	/**
	 * Set from the last connectivity broadcast.
	 */
	boolean noConnectivity;

	public NetworkHandler(Context context, boolean listen) {
		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// When listen is false, receiver and observer stay null, which unregister checks before
		// removing them.
		if (listen) {
			receiver = new NetworkReceiver(this);
			context.registerReceiver(receiver, new IntentFilter(
					"android.net.conn.CONNECTIVITY_CHANGE"));
			observer = new NetworkObserver(this, refreshHandler);
			context.getContentResolver().registerContentObserver(
					Settings.Global.getUriFor("mobile_data"), true, observer);
		}
	}

	@Override
	public final void toggle() {
		try {
			// Reads the current state and requests the opposite.
			telephonyManager.setDataEnabled(!telephonyManager.isDataEnabled());
		} catch (SecurityException e) {
			// Only the system may switch mobile data here: the lock screen opens the settings.
			context.sendBroadcast(new Intent("name_failed_apn_change"));
		}
		// The state is broadcast even after a refused toggle, so the lock screen shows the
		// unchanged value.
		broadcastState();
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("name_switch_gprs_change");
		intent.putExtra("STATUS1", telephonyManager.isDataEnabled() ? 1 : 0);
		context.sendBroadcast(intent);
	}

	@Override
	public final void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
		// Drops any queued message 0 on refreshHandler, so a pending refresh does not run after
		// unregister.
		refreshHandler.removeMessages(0);
	}

	@Override
	public final int getType() {
		return 12;
	}
}
