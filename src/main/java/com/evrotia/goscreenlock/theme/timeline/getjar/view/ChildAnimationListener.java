/*
 * Clears a toolbar button's pop-in animation once it ends, finding the button by index through the
 * listener chain back to the editor.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ChildAnimationListener implements AnimationListener {
	/**
	 * Index into editorButtons, taken from the loop counter in ToolbarChildrenListener.
	 */
	final int index;
	final ToolbarChildrenListener parent;
	ChildAnimationListener(ToolbarChildrenListener parent ,int index){
		this.parent = parent;
		this.index = index;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if(parent.parent.editor.editorButtons.get(index) != null){
			parent.parent.editor.editorButtons.get(index).clearAnimation();
		}
 	}

}
