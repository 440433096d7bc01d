/*
 * On a content change, cancels the owner's pending message 0 and, if applyMode is still 0, moves
 * it to 3, a mode in which StateRetryHandler only broadcasts; then reports state.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class StateObserver extends ContentObserver {
	final StateHandler owner;

	public StateObserver(StateHandler statehandler, Handler handler) {
		super(handler);
		owner = statehandler;
	}

	@Override
	public final void onChange(boolean selfChange) {
		owner.messageHandler.removeMessages(0);
		if (owner.applyMode == 0) {
			owner.applyMode = 3;
		}
		owner.broadcastState();
	}
}
