/*
 * Runnable that, when run, resets the given ScrollPanelView's left margin to the shared default
 * value held in ScrollManager.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScrollManager;

final class DelayedScroller implements Runnable {
    final ScrollPanelView owner;

    DelayedScroller(ScrollPanelView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setLeftMargin(ScrollManager.defaultLeftMargin);
    }
}
