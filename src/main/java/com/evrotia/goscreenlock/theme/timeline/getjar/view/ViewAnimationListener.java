/*
 * Handles a TimelineItemView's animation events: at start it shows the view and marks it
 * collapsed, and at end it clears any animation on the item's roundFrame.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.View;
import android.view.animation.Animation;

final class ViewAnimationListener implements Animation.AnimationListener {
	final TimelineItemView target;

	/**
	 * 构造函数
	 * 
	 * @param target
	 *            动画视图
	 */
	ViewAnimationListener(TimelineItemView target) {
		this.target = target;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		target.setVisibility(View.VISIBLE);
		// The flag is set as soon as the animation starts, so it is already true while the
		// animation is still running.
		target.collapsed = true;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// roundFrame may be null, in which case nothing is cleared.
		if ( null != target.roundFrame ) {
			target.roundFrame.clearAnimation();	//删除其背景动画
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
