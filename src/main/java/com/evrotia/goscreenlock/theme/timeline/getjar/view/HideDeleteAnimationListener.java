/*
 * Listener for the delete button's fade-out. On its end it sets the button GONE and clears
 * owner.deleteShown, so the flag stays true through the whole fade.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the delete button once it has faded out.
 */
final class HideDeleteAnimationListener implements Animation.AnimationListener {

    final TimelineItemView owner;

    HideDeleteAnimationListener(TimelineItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.deleteButton.setVisibility(View.GONE);
        owner.deleteShown = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
