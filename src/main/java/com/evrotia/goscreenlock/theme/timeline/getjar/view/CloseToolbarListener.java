/*
 * Second stage of hiding the editor toolbar: once the toolbar has flattened to a 2 px line, it
 * hides every editor button and shrinks the toolbar's width to zero, handing the end of that to
 * ToolbarHideListener.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;

import java.util.Iterator;

final class CloseToolbarListener implements AnimationListener {
	
	final TimelineEditorView editor;
	CloseToolbarListener(TimelineEditorView editorv){
		super();
		this.editor = editorv;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Blocks icon clicks and collapseToolbar while the close sequence runs.
		editor.toolbarBusy = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Width goes from 1 to 0, while the height factor 2 / toolbar height keeps the 2 px line
		// left by the collapse stage, e.g. 2/186 for a 186 px toolbar.
		Animation buttonAnimation = new ScaleAnimation(
				1, 0, 
				(float)2 / editor.toolbar.getHeight(), (float)2 / editor.toolbar.getHeight());
		
		buttonAnimation.setDuration(300);
		buttonAnimation.setAnimationListener(new ToolbarHideListener(this));
		
		for (Iterator<View> iterator = editor.editorButtons.iterator(); iterator.hasNext();) {
			View view = iterator.next();
			view.setVisibility(View.GONE);
		} 
		
		editor.toolbar.startAnimation(buttonAnimation);
		
	}
}
