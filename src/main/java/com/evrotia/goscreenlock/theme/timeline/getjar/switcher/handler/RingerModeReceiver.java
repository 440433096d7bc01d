/*
 * Forwards system ringer-mode changes to RingerModeSwitch.broadcastState, so the published state
 * follows changes made from any source, not only toggle.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RingerModeReceiver extends BroadcastReceiver {

    final RingerModeSwitch ringerSwitch;

    RingerModeReceiver(RingerModeSwitch ringerModeSwitch) {
        ringerSwitch = ringerModeSwitch;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (android.media.AudioManager.RINGER_MODE_CHANGED_ACTION
                .equals(intent.getAction()))
            ringerSwitch.broadcastState();
    }
}
