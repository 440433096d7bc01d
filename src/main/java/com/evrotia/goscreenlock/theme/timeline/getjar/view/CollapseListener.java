/*
 * Clears PhotoView.expanded when the collapse begins, not when it ends. The photo therefore
 * already counts as collapsed while it is still shrinking.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.animation.Animation;

/**
 * Marks the photo collapsed as its collapse starts (like ExpandListener for the expand).
 */
final class CollapseListener implements Animation.AnimationListener {

    final PhotoView photoView;

    CollapseListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        photoView.expanded = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
