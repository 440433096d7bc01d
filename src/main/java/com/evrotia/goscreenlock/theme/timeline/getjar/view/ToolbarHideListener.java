/*
 * Reaches the editor through the parent CloseToolbarListener. clearAnimation drops the finished
 * animation, so its transform no longer applies once the toolbar is hidden. Resetting expanded and
 * toolbarBusy then lets the next open start from a closed, idle toolbar.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Last closing stage: hides the toolbar and lets the add icon open it again.
 */
final class ToolbarHideListener implements Animation.AnimationListener {

    final CloseToolbarListener parent;

    ToolbarHideListener(CloseToolbarListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.editor.toolbar.clearAnimation();
        parent.editor.toolbar.setVisibility(View.GONE);
        parent.editor.expanded = false;
        parent.editor.toolbarBusy = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
