/*
 * Runnable that, when run, asks the given receiver's statusBar to reformat and show the current
 * date through updateDate.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

final class DateRefresher implements Runnable {

    final DateTickReceiver owner;

    DateRefresher(DateTickReceiver receiver) {
        owner = receiver;
    }

    @Override
    public void run() {
        owner.statusBar.updateDate();

    }
}
