/*
 * Grows a PhotoView from baseHeight to targetHeight, the mirror of CollapseAnimation, updating
 * currentHeight and the layout params on each frame.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 扩展Animation的动画效果
 * 
 * @see PhotoView
 */

final class ExpandAnimation extends Animation {

	/** 上级PhotoView实例 */
	final PhotoView photoView;

	/**
	 * @see PhotoView
	 */
	ExpandAnimation(PhotoView photoView) {
		this.photoView = photoView;
	}

	/**
	 * @see Animation#applyTransformation(float, Transformation)
	 */
	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		ViewGroup.LayoutParams lp = photoView.getLayoutParams();

		// Example: base 300, target 500 and interpolatedTime 0.25 give 300 + 50 = 350; the int
		// cast drops any fraction.
		photoView.currentHeight = photoView.baseHeight
				+ (int) ((photoView.targetHeight - photoView.baseHeight) * interpolatedTime);
		lp.height = photoView.currentHeight;
		// Needed because lp is mutated in place rather than set again.
		photoView.requestLayout();
	}
}
