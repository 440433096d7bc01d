/*
 * Implements the airplane-mode switch. Depending on SwitchConfig.openAirplaneSettings, toggle
 * either opens the system settings screen or writes the setting directly and broadcasts the
 * change. State is reported as a "name_switch_airplane_change" broadcast with STATUS1 set to 1 or
 * 0. The constructor registers an AirplaneModeReceiver for the system change action, and
 * unregister releases it.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.timeline.getjar.switcher.SwitchConfig;

final class AirplaneModeSwitch implements SwitchHandler {

    private Context context;

    private BroadcastReceiver airplaneReceiver;

    /**
     * Sends the same state broadcast as broadcastState, but for a given instance and context.
     */
    static void sendAirplaneState(AirplaneModeSwitch airplaneSwitch, Context context) {
        Intent intent = new Intent("name_switch_airplane_change");
        if (airplaneSwitch.isAirplaneModeOn())
            intent.putExtra("STATUS1", 1);
        else
            intent.putExtra("STATUS1", 0);
        context.sendBroadcast(intent);
    }

    public AirplaneModeSwitch(Context c) {
        context = c;
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_AIRPLANE_MODE_CHANGED);
        airplaneReceiver = new AirplaneModeReceiver(this);
        context.registerReceiver(airplaneReceiver, intentFilter);
    }

    final boolean isAirplaneModeOn() {
        // A missing setting defaults to 0, which counts as off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    @Override
    public final void toggle() {
        if (context != null) {
            boolean on = isAirplaneModeOn();
            if (SwitchConfig.openAirplaneSettings) {
                Intent intent = new Intent(
                        "android.settings.AIRPLANE_MODE_SETTINGS");
                // NEW_TASK is required when starting an activity from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Writes the opposite of the state read above: on (1) becomes 0, and off becomes
                // 1.
                Settings.System.putInt(
                        context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, on ? 0 : 1);
                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                // The "state" extra carries the new mode to listeners of the system change action.
                intent.putExtra("state", !on);
                context.sendBroadcast(intent);
            }
        }
    }

    @Override
    public final void broadcastState() {
        Intent intent = new Intent("name_switch_airplane_change");
        if (isAirplaneModeOn())
            intent.putExtra("STATUS1", 1);
        else
            intent.putExtra("STATUS1", 0);
        context.sendBroadcast(intent);
    }

    @Override
    public final void unregister() {
        if (airplaneReceiver != null) {
            context.unregisterReceiver(airplaneReceiver);
            // Clearing the field makes a second unregister call a no-op.
            airplaneReceiver = null;
        }
    }

    @Override
    public final int getType() {
        // Type code 19, matched by the handler factory.
        return 19;
    }

    
}
