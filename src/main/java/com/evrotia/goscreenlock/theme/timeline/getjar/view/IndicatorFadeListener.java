/*
 * When the clock's fade-out ends, sets editor.indicatorView to GONE, so the faded view no longer
 * takes layout space. The null check covers an editor that has no indicator view.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the clock once it has faded out behind the opening toolbar.
 */
final class IndicatorFadeListener implements Animation.AnimationListener {

    final TimelineEditorView editor;

    IndicatorFadeListener(TimelineEditorView editor) {
        this.editor = editor;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (editor.indicatorView != null) {
            editor.indicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
