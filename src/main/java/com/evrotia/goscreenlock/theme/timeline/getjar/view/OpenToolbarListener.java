/*
 * Second stage of opening the editor toolbar: after the width has grown, it grows the height from
 * the 2 px line to full with an overshoot, and ToolbarChildrenListener pops the buttons in as that
 * stage starts.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

final class OpenToolbarListener implements AnimationListener {
	
	final TimelineEditorView editor;
	
	OpenToolbarListener(TimelineEditorView editorview) { 
		super();
		this.editor = editorview;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// ToolbarChildrenListener clears this when the height stage ends.
		editor.toolbarBusy = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		
		final Animation childOpenAnimation = new ScaleAnimation(
				1, 1, 
				(float)2 / editor.toolbar.getHeight(), 1);
		childOpenAnimation.setDuration(300);
		childOpenAnimation.setInterpolator(new OvershootInterpolator());
		childOpenAnimation.setAnimationListener(new ToolbarChildrenListener(this));
		
		if (editor.toolbar != null) {
			// Drops the finished width animation before the height animation starts on the same
			// view.
			editor.toolbar.clearAnimation();
			editor.toolbar.startAnimation(childOpenAnimation);
		}
	}
}
