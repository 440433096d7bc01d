/*
 * Acts when an item's collapse animation ends; start and repeat do nothing. It sets the item GONE
 * before asking TimelineItemView.invalidateSiblings to redraw the neighbours, so they redraw with
 * the item already out of the layout.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the item once it has shrunk, so that it can be expanded again, and redraws the timeline
 * line of the items beside it.
 */
final class CollapseAnimationListener implements Animation.AnimationListener {

    final TimelineItemView target;

    CollapseAnimationListener(TimelineItemView target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.setVisibility(View.GONE);
        target.collapsed = false;
        TimelineItemView.invalidateSiblings(target);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
