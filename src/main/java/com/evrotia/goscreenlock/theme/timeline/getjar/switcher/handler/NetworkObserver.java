/*
 * On each content change, drops any queued message 0 on the owner's refreshHandler and posts a new
 * one, so rapid changes collapse into one pending refresh.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class NetworkObserver extends ContentObserver {
	final NetworkHandler owner;

	public NetworkObserver(NetworkHandler networkhandler, Handler handler) {
		super(handler);
		owner = networkhandler;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		owner.refreshHandler.removeMessages(0);
		owner.refreshHandler.sendEmptyMessage(0);
	}
}
