/*
 * Updates the owning NetworkHandler's noConnectivity flag from connectivity broadcasts, then
 * cancels any pending refresh message and reports state immediately.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkReceiver extends BroadcastReceiver {
	final NetworkHandler owner;

	NetworkReceiver(NetworkHandler networkhandler) {
		owner = networkhandler;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			// A missing extra defaults to false, so a broadcast without it is read as connected.
			owner.noConnectivity = intent.getBooleanExtra("noConnectivity", false);
			intent.getParcelableExtra("networkInfo");
			intent.getParcelableExtra("otherNetwork");
			intent.getStringExtra("reason");
		}
		owner.refreshHandler.removeMessages(0);
		owner.broadcastState();
	}
}
