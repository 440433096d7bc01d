/*
 * Reverses StartRecordAnimation to leave recording mode: the write, camera, weather and switcher
 * buttons grow back from 0 to buttonWidth, and the volume bar, cancel and done views shrink from
 * recordWidth to 0. It works through layout widths and leaves the Transformation untouched.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class StopRecordAnimation extends Animation {
	final TimelineEditorView editor;
	StopRecordAnimation(TimelineEditorView editor){
		super();
		this.editor = editor;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		// Same curve as the start animation, mirrored: at t = 0.5 the value 0.75 makes a 96 px
		// button 72 px and a 300 px record view 75 px, and at t = 1 the record views reach 0 and
		// vanish from the row.
		editor.writeButton.getLayoutParams().width = (int) (editor.buttonWidth * TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime));
		editor.writeButton.requestLayout();
		
		editor.cameraButton.getLayoutParams().width = (int) (editor.buttonWidth * TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime));
		editor.cameraButton.requestLayout();
		
		editor.weatherButton.getLayoutParams().width = (int)(editor.buttonWidth * TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime));
		editor.weatherButton.requestLayout();
		
		editor.switcherButton.getLayoutParams().width = (int)(editor.buttonWidth * TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime));
		editor.switcherButton.requestLayout();
		
		editor.volumeBar.getLayoutParams().width = (int)(editor.recordWidth * (1 - TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime)));
		editor.volumeBar.requestLayout();
		
		editor.cancelButton.getLayoutParams().width = (int)(editor.recordWidth * (1 - TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime)));
		editor.cancelButton.requestLayout();
		
		editor.doneButton.getLayoutParams().width = (int)(editor.recordWidth * (1 - TimelineEditorView.decelerateInterpolator.getInterpolation(interpolatedTime)));
		editor.doneButton.requestLayout();
	}

}
