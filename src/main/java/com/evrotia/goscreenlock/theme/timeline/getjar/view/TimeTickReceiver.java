/*
 * Each broadcast posts a ClockRefresher, built with this receiver, to timeView.handler. The redraw
 * runs on that handler's thread, after onReceive has returned.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Minute ticks: posts a ClockRefresher to the clock's handler.
 */
final class TimeTickReceiver extends BroadcastReceiver {

    final TimeClockView timeView;

    TimeTickReceiver(TimeClockView view) {
        timeView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        timeView.handler.post(new ClockRefresher(this));
    }
}
