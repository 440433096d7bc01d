/*
 * Listener for the panel's slide-out animation. Only the end callback acts: it calls
 * ActivityLauncher.unlock with the panel's context, so the unlock waits until the slide has
 * finished.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.ActivityLauncher;

/**
 * Unlocks once the panel has slid out to the right.
 */
final class AnimationEndListener implements Animation.AnimationListener {

    final ScrollPanelView panel;

    AnimationEndListener(ScrollPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ActivityLauncher.unlock(panel.getContext());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
