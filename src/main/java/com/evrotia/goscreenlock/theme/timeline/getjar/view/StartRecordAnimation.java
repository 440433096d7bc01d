/*
 * Switches the editor into recording mode by resizing views rather than transforming the editor:
 * the write, camera, weather and switcher buttons shrink from buttonWidth to 0, while the volume
 * bar, cancel and done views grow from 0 to recordWidth. The voice button and divider keep their
 * size, so the voice button stays tappable to cancel.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class StartRecordAnimation extends Animation {
	final TimelineEditorView editor;
	StartRecordAnimation(TimelineEditorView editor){
		super();
		this.editor = editor;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		// With the decelerating curve d(t) = 1 - (1 - t)^2, halfway gives d = 0.75, so a 96 px
		// button is 24 px wide and a 300 px record view is 225 px; the Transformation is left
		// untouched, so the editor itself does not move.
		editor.writeButton.getLayoutParams().width = (int)(editor.buttonWidth * (1 - TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime)));
		editor.writeButton.requestLayout();
		
		editor.cameraButton.getLayoutParams().width = (int)(editor.buttonWidth * (1 - TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime)));
		editor.cameraButton.requestLayout();
		
		editor.weatherButton.getLayoutParams().width = (int)(editor.buttonWidth * (1 - TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime)));
		editor.weatherButton.requestLayout();
		
		editor.switcherButton.getLayoutParams().width = (int)(editor.buttonWidth * (1 - TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime)));
		editor.switcherButton.requestLayout();
		
		editor.volumeBar.getLayoutParams().width = (int)(editor.recordWidth * TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime));
		editor.volumeBar.requestLayout();
		
		editor.cancelButton.getLayoutParams().width = (int)(editor.recordWidth * TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime));
		editor.cancelButton.requestLayout();
		
		editor.doneButton.getLayoutParams().width = (int)(editor.recordWidth * TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime));
		editor.doneButton.requestLayout();
	}

}
