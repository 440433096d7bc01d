/*
 * Forwards every broadcast it receives to AirplaneModeSwitch.sendAirplaneState, with the switch it
 * was built with and the receiving context; it keeps no state of its own.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AirplaneModeReceiver extends BroadcastReceiver {
	final AirplaneModeSwitch owner;

	AirplaneModeReceiver(AirplaneModeSwitch airplaneModeSwitch) {
		owner = airplaneModeSwitch;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AirplaneModeSwitch.sendAirplaneState(owner, context);
	}
}
