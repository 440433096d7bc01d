/*
 * Implements the ringer switch. The constructor registers a RingerModeReceiver for system ringer
 * changes. toggle cycles normal → vibrate → silent → normal. State is published as
 * "name_switch_ringer_change" with STATUS1 holding the AudioManager ringer mode, and the type code
 * is 5.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

final class RingerModeSwitch implements SwitchHandler {

    private Context context;

    private AudioManager audioManager;

    private RingerModeReceiver ringerReceiver;

    private IntentFilter ringerFilter;

    public RingerModeSwitch(Context c) {
        context = c;
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        ringerReceiver = new RingerModeReceiver(this);
        ringerFilter = new IntentFilter();
        ringerFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        context.registerReceiver(ringerReceiver, ringerFilter);
    }

    @Override
    public final void toggle() {
        // Sent at the start of every toggle, whatever the outcome.
        context.sendBroadcast(new Intent("name_failed_ring_clickable"));
        try {
            // The cycle: starting from normal, three toggles go vibrate, silent, then normal
            // again. A mode outside these three is left unchanged.
            int currentRingerMode = audioManager.getRingerMode();
            if (currentRingerMode == AudioManager.RINGER_MODE_NORMAL) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            } else if (currentRingerMode == AudioManager.RINGER_MODE_SILENT) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } else if (currentRingerMode == AudioManager.RINGER_MODE_VIBRATE) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
            // This publishes the state immediately; the registered receiver may publish it again
            // when the system reports the change.
            broadcastState();
        } catch (Exception e) {
            // A failed mode change is reported with "name_failed_ring_change".
            e.printStackTrace();
            context.sendBroadcast(new Intent("name_failed_ring_change"));
        }
    }

    @Override
    public final void broadcastState() {
        Intent intent = new Intent("name_switch_ringer_change");
        intent.putExtra("STATUS1",
                audioManager.getRingerMode());
        context.sendBroadcast(intent);
    }

    @Override
    public final void unregister() {
        if (ringerReceiver != null) {
            try {
                // Unregistration errors are ignored, and clearing the field makes repeat calls a
                // no-op.
                context.unregisterReceiver(ringerReceiver);
            } catch (Exception e) {
            }
            ringerReceiver = null;
        }
    }

    @Override
    public final int getType() {
        return 5;
    }

}
