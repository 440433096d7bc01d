/*
 * Shrinks a TimelineItemView linearly from targetHeight to 0 by rewriting its layout height on
 * each animation frame and requesting a new layout.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 把视图高度从targetHeight逐渐收缩到0的动画
 */
final class HeightAnimation extends Animation {
	final TimelineItemView target;
	final int targetHeight;

	HeightAnimation(TimelineItemView target, int targetHeight) {
		this.target = target;
		this.targetHeight = targetHeight;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
		// For targetHeight 200 at interpolatedTime 0.25, the height is (int)(200 * 0.75) = 150; at
		// 1 it reaches 0.
		int newHeight = (int) (targetHeight * (1 - interpolatedTime));	
		target.getLayoutParams().height = newHeight;	//interpolatedTime越大，newHeight越小
		target.requestLayout();
	}
}
