/*
 * Handles the switch broadcast registered by SwitcherService and acts on the service's
 * package-private handler fields. A switch_state of 1 toggles the switch named by switch_type. A
 * switch_state of 0 asks every handler except the torch to broadcast its current state. The torch
 * state lives in the static SwitcherService.torchOn, which this receiver both reads and writes.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class SwitchStateReceiver extends BroadcastReceiver {

    final SwitcherService service;

    SwitchStateReceiver(SwitcherService switcherService) {
        service = switcherService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Intents that carry no extras are ignored.
        if (bundle == null)
            return;
        try {
            // Bundle.getInt returns 0 for a missing key, so an intent without switch_state is
            // treated as a state refresh request.
            switch (bundle.getInt("switch_state")) {
                case 1:
                    int keyNumber = bundle.getInt("switch_type");
                    Log.i("Go Locker Theme", "onReceive" + keyNumber);
                    // These codes match the ones SwitcherService passes to HandlerFactory (20, 21,
                    // 5, 11, 14), plus 13 for the torch; any other value, including a missing
                    // switch_type, does nothing.
                    switch (keyNumber) {
                        case 20:
                            if (service.gprsSwitch != null)
                                service.gprsSwitch.toggle();
                            return;
                        case 21:
                            if (service.wifiSwitch != null)
                                service.wifiSwitch.toggle();
                            return;
                        case 5:
                            if (service.ringerSwitch != null)
                                service.ringerSwitch.toggle();
                            return;
                        case 11:
                            if (service.gpsSwitch != null)
                                service.gpsSwitch.toggle();
                            return;
                        case 13:
                            // torchOn stores turnOn's result, so if turnOn returns false the flag
                            // stays off and the next request tries again. When turning off, the
                            // flag is cleared before turnOff runs, so it reads off even if turnOff
                            // throws.
                            if (!SwitcherService.torchOn) {
                                SwitcherService.torchOn = service.torchSurface.turnOn();
                            } else {
                                SwitcherService.torchOn = false;
                                service.torchSurface.turnOff();
                            }
                            return;
                        case 14:
                            if (service.brightnessSwitch != null) {
                                service.brightnessSwitch.toggle();
                            }
                            return;

                    }
                    return;
                case 0:
                    if (service.gprsSwitch != null)
                        service.gprsSwitch.broadcastState();
                    if (service.wifiSwitch != null)
                        service.wifiSwitch.broadcastState();
                    if (service.gpsSwitch != null)
                        service.gpsSwitch.broadcastState();
                    if (service.ringerSwitch != null)
                        service.ringerSwitch.broadcastState();
                    if (service.brightnessSwitch != null) {
                        service.brightnessSwitch.broadcastState();
                    }
                    return;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return;
    }

}
