/*
 * Cancels any pending message 0 on the owner's messageHandler and reports state at once, so this
 * broadcast replaces the queued message.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StateReceiver extends BroadcastReceiver {
	final StateHandler owner;

	StateReceiver(StateHandler statehandler) {
		owner = statehandler;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.messageHandler.removeMessages(0);
		owner.broadcastState();
	}
}
