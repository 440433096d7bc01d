/*
 * Each message broadcasts the owner's state, then applies a setting by applyMode: 0 runs
 * applyPrimary and advances to 1, 1 repeats applyPrimary, 2 uses applyFallback, and 3 does nothing
 * more.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class StateRetryHandler extends Handler {
	final StateHandler owner;

	StateRetryHandler(StateHandler statehandler) {
		owner = statehandler;
	}

	@Override
	public final void handleMessage(Message message) {
		owner.broadcastState();
		try {
			if (owner.applyMode == 0) {
				owner.applyPrimary();
				owner.applyMode = 1;
			} else if (owner.applyMode == 1) {
				owner.applyPrimary();
			} else if (owner.applyMode == 2) {
				owner.applyFallback();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			owner.applyFallback();
			owner.applyMode = 2;
		}
	}
}
