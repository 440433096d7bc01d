/*
 * Each broadcast posts a DateRefresher, built with this receiver, to statusBar.handler. The
 * refresh runs on that handler's thread, after onReceive has returned.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Minute ticks: posts a DateRefresher to the status bar's handler.
 */
final class DateTickReceiver extends BroadcastReceiver {

    final StatusBarView statusBar;

    DateTickReceiver(StatusBarView view) {
        statusBar = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        statusBar.handler.post(new DateRefresher(this));
    }
}
