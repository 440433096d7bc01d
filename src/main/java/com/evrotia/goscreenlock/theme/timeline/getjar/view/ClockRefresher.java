/*
 * Runnable that, when run, asks the given receiver's timeView to redraw the current time through
 * its updateTime method.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

final class ClockRefresher implements Runnable {

    final TimeTickReceiver clock;

    ClockRefresher(TimeTickReceiver receiver) {
        clock = receiver;
    }

    @Override
    public void run() {
        clock.timeView.updateTime();
    }
}
