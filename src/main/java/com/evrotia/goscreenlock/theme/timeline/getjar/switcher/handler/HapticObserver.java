/*
 * Calls the owning handler's broadcastState() on each change; built with no Handler, so onChange
 * runs on whichever thread delivers the notification.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.database.ContentObserver;

final class HapticObserver extends ContentObserver {
	final HapticFeedbackHandler owner;

	public HapticObserver(HapticFeedbackHandler hapticfeedbackhandler) {
		super(null);
		owner = hapticfeedbackhandler;
	}

	@Override
	public final void onChange(boolean selfChange) {
		owner.broadcastState();
	}
}
