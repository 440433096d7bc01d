/*
 * Grows an item from height 0 to targetHeight by rewriting its layout height on each frame and
 * requesting layout. With a target of 300 and an interpolated time of 0.5, the height is 150.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ItemExpandAnimation extends Animation {
    final TimelineItemView item;
    final int targetHeight;

    ItemExpandAnimation(TimelineItemView item, int targetHeight) {
        this.item = item;
        this.targetHeight = targetHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = item.getLayoutParams();
        lp.height = (int)(targetHeight * interpolatedTime);
        item.requestLayout();
    }
}
