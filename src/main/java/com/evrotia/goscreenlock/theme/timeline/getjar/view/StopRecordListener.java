/*
 * Brackets the stop-recording resize: voice clicks are ignored while it runs, and recording drops
 * to false only once the buttons are fully restored.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class StopRecordListener implements AnimationListener {
	
	final TimelineEditorView editor;
	StopRecordListener(TimelineEditorView editor){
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
		editor.recording = false;
		editor.animating = false;
	}

}
