/*
 * Marks the editor busy during the start-recording resize and sets recording only when it ends, so
 * a voice click during the animation is ignored rather than read as cancel.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class StartRecordListener implements AnimationListener {
	final TimelineEditorView editor;
	StartRecordListener(TimelineEditorView editor){
		this.editor = editor;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		editor.animating = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		editor.recording = true;
		editor.animating = false;
	}

}
