/*
 * Applies switch state broadcasts to SwitcherView's icons. The action name maps to a numeric
 * switch type. Brightness and ringer updates pick an icon by level, and other types set the on/off
 * state of the switch with that type. Failures are caught and printed.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class SwitchStateReceiver extends BroadcastReceiver {

    final SwitcherView host;

    SwitchStateReceiver(SwitcherView switcherView) {
        host = switcherView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            if (bundle != null && action != null) {
                // Missing extras read as 0; STATUS2 is only logged.
                int state = bundle.getInt("STATUS1");
                int status = bundle.getInt("STATUS2");
                try {
                    // Unlisted actions and the flashlight action keep -1, which matches no
                    // switchTypes entry, so nothing changes. The same holds for the Bluetooth,
                    // airplane, GPS, battery, sync and vibrate types.
                    int intType = -1;
                    // 获取广播类型
                    if (action.equals("name_switch_wifi_change")) {
                        intType = 21;
                    } else if (action.equals("name_switch_gprs_change")) {
                        intType = 20;
                    } else if (action.equals("name_switch_brightness_change")) {
                        intType = 14;
                    } else if (action.equals("name_switch_ringer_change")) {
                        intType = 5;
                    } else if (action.equals("name_switch_blue_tooth_change")) {
                        intType = 15;
                    } else if (action.equals("name_switch_airplane_change")) {
                        intType = 19;
                    } else if (action.equals("name_switch_gps_change")) {
                        intType = 11;
                    } else if (action.equals("name_switch_battery_change")) {
                        intType = 16;
                    } else if (action.equals("name_switch_auto_sync_change")) {
                        intType = 17;
                    } else if (action.equals("name_flash_light_change")) {
                        intType = -1;
                    } else if (action.equals("name_switch_vibrate_change")) {
                        intType = 6;
                    }

                    Log.i("Go Locker Theme", "updateSwitcherState" + intType + " " + state + " " + status);
                    if (intType == 14) {
                        // Levels 0 to 3 index brightnessIcons, and storing the level makes the
                        // next click cycle on from it. Out-of-range values are ignored.
                        if (state >= 0 && state < 4) {
                            host.brightnessLevel = state;
                            host.switchViews[2].setImageResource(host.brightnessIcons[state]);
                        }
                    } else if (intType == 5) {
                        // Ringer modes 0 to 2 index ringerIcons and update the fifth view, whose
                        // icon the click handler leaves to this broadcast.
                        if (state >= 0 && state < 3) {
                            host.switchViews[4].setImageResource(host.ringerIcons[state]);
                        }
                    } else {
                        for (int i = 0; i < host.switchTypes.length; i++) {
                            if (intType == host.switchTypes[i]) {
                                // Only state 1 counts as on. For example, a Wi-Fi change with
                                // state 1 maps to 21, matches index 0 and shows onIcons[0].
                                host.switchStates[i] = state == 1;
                                host.switchViews[i].setImageResource(host.switchStates[i]
                                        ? host.onIcons[i]
                                        : host.offIcons[i]);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
