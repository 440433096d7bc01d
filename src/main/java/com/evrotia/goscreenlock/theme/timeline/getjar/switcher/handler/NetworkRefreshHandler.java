/*
 * Runs the owning NetworkHandler's broadcastState() for any message it handles, on the thread of
 * the Looper it was created on.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class NetworkRefreshHandler extends Handler {
	final NetworkHandler owner;

	NetworkRefreshHandler(NetworkHandler networkhandler) {
		owner = networkhandler;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		owner.broadcastState();
	}
}
