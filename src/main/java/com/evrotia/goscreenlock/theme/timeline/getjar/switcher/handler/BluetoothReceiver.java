/*
 * Forwards every broadcast it receives to the owning BluetoothHandler's broadcastState() without
 * checking the action, so adapter and airplane-mode changes both trigger a fresh state report.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothReceiver extends BroadcastReceiver {
	final BluetoothHandler owner;

	BluetoothReceiver(BluetoothHandler handler) {
		owner = handler;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.broadcastState();
	}
}
