/*
 * A Runnable that TimelineItemView posts three seconds after showing its delete button, so the
 * button fades out again.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

final class HideDeleteTask implements Runnable {

    final TimelineItemView owner;

    HideDeleteTask(TimelineItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.hideDeleteButton();
    }

}
