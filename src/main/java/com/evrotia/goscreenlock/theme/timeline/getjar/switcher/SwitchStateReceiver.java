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
        if (bundle == null)
            return;
        try {
            switch (bundle.getInt("switch_state")) {
                case 1:
                    int keyNumber = bundle.getInt("switch_type");
                    Log.i("Go Locker Theme", "onReceive" + keyNumber);
                    switch (keyNumber) {
                        case 20:
                            if (service.switchOne != null)
                                service.switchOne.toggle();
                            return;
                        case 21:
                            if (service.switchTwo != null)
                                service.switchTwo.toggle();
                            return;
                        case 5:
                            if (service.ringerSwitch != null)
                                service.ringerSwitch.toggle();
                            return;
                        case 11:
                            if (service.switchEleven != null)
                                service.switchEleven.toggle();
                            return;
                        case 13:
                            if (!SwitcherService.torchOn) {
                                SwitcherService.torchOn = service.torchSurface.turnOn();
                            } else {
                                SwitcherService.torchOn = false;
                                service.torchSurface.turnOff();
                            }
                            return;
                        case 14:
                            if (service.switchFourteen != null) {
                                service.switchFourteen.toggle();
                            }
                            return;

                    }
                    return;
                case 0:
                    if (service.switchOne != null)
                        service.switchOne.broadcastState();
                    if (service.switchTwo != null)
                        service.switchTwo.broadcastState();
                    if (service.switchEleven != null)
                        service.switchEleven.broadcastState();
                    if (service.ringerSwitch != null)
                        service.ringerSwitch.broadcastState();
                    if (service.switchFourteen != null) {
                        service.switchFourteen.broadcastState();
                    }
                    return;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return;
    }

}
