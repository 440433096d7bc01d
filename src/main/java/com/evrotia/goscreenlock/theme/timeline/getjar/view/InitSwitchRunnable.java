/*
 * SwitcherView posts this 200 ms after construction. It broadcasts the switch action with
 * switch_state 0 and no switch_type, unlike a click, which sends switch_state 1 with the type of
 * the switch to toggle.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Intent;
import android.os.Bundle;

final class InitSwitchRunnable implements Runnable {

    final SwitcherView host;

    InitSwitchRunnable(SwitcherView switcherView) {
        host = switcherView;
    }

    @Override
    public final void run() {
        Intent actionIntent = new Intent("com.evrotia.goscreenlock.theme.timeline.getjar.switch");
        Bundle bundle = new Bundle();
        bundle.putInt("switch_state", 0);
        actionIntent.putExtras(bundle);
        host.getContext().sendBroadcast(actionIntent);
    }
}
