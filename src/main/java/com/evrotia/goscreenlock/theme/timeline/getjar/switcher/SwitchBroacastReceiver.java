/*
 * A broadcast receiver whose onReceive does nothing; it only checks a SwitchControl reference for
 * null.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchBroacastReceiver extends BroadcastReceiver {

    private SwitchControl control;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (control != null) {
            // no switch is handled here
        }

    }

}
