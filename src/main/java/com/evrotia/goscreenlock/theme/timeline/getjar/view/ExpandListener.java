/*
 * Marks a PhotoView as expanded as soon as its expand animation begins, so PhotoView.onClick picks
 * the collapse branch on the next photo tap, even a tap made while the expansion is still running.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.animation.Animation;

/**
 * 展开动画的监听类，标记展开操作
 * 
 * @see PhotoView
 */

final class ExpandListener implements Animation.AnimationListener {

	/** 上级PhotoView实例 */
	final PhotoView photoView;

	/**
	 * @see PhotoView
	 */
	ExpandListener(PhotoView photoView) {
		this.photoView = photoView;
	}

	/**
	 * @see Animation.AnimationListener#onAnimationStart(Animation)
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
		// Set at start rather than at end; the end and repeat callbacks do nothing.
		photoView.expanded = true;
	}

	/**
	 * @see Animation.AnimationListener#onAnimationEnd(Animation)
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	/**
	 * @see Animation.AnimationListener#onAnimationRepeat(Animation)
	 */
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
