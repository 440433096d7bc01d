/*
 * Runs alongside the toolbar's height stage: when that stage starts, every entry of editorButtons
 * is made visible and scaled up from its centre with an overshoot, staggered by index; when it
 * ends, the toolbar is released for further clicks.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

final class ToolbarChildrenListener implements AnimationListener {
	final OpenToolbarListener parent;
	ToolbarChildrenListener(OpenToolbarListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		for (int i = 0; i < parent.editor.editorButtons.size(); i++) {
			Animation buttonAnimation;
			buttonAnimation = new ScaleAnimation(
					0, 1,
					0, 1,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);

			buttonAnimation.setDuration(300);
			buttonAnimation.setInterpolator(new OvershootInterpolator());
			// Each delay is 150 ms plus 50 ms per index, so the six entries start between 150 and
			// 400 ms and the last finishes at 700 ms, after the 300 ms height stage has already
			// cleared toolbarBusy.
			buttonAnimation.setStartOffset(i * 50 + 150);
			buttonAnimation.setAnimationListener(new ChildAnimationListener(this,i));
			parent.editor.editorButtons.get(i).setVisibility(View.VISIBLE);
			parent.editor.editorButtons.get(i).startAnimation(buttonAnimation);
	    }
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
			parent.editor.toolbarBusy = false;
			if (parent.editor.toolbar != null) {
				parent.editor.toolbar.clearAnimation();
			}
		
	}
}
