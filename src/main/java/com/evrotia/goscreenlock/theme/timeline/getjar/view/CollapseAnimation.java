/*
 * Shrinks a PhotoView from targetHeight back to baseHeight over the animation, writing each
 * frame's height into the shared currentHeight and into the view's layout params.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 收回Animation的动画效果
 * 
 * @see PhotoView
 */

final class CollapseAnimation extends Animation {

	/** 上级PhotoView实例 */
	final PhotoView photoView;

	/**
	 * @see PhotoView
	 */
	CollapseAnimation(PhotoView photoView) {
		this.photoView = photoView;
	}

	/**
	 * @see Animation#applyTransformation(float, Transformation)
	 */
	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		ViewGroup.LayoutParams lp = photoView.getLayoutParams();

		// Example: base 300, target 600 and interpolatedTime 0.5 give 600 - 150 = 450; at 1.0 the
		// height reaches 300 exactly.
		photoView.currentHeight = photoView.targetHeight
				- (int) ((photoView.targetHeight - photoView.baseHeight) * interpolatedTime);
		lp.height = photoView.currentHeight;
		// The params object is changed in place, so the new height only takes effect once a layout
		// pass is requested.
		photoView.requestLayout();
	}
}
