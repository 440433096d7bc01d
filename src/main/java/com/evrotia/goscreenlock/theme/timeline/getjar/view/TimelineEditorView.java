/*
 * Builds the timeline's add-item editor, a round frame holding an optional clock and a hidden
 * toolbar of action buttons that the icon opens and closes through chained scale animations.
 * Opening runs a width stage here, then OpenToolbarListener and ToolbarChildrenListener; closing
 * runs a height stage here, then CloseToolbarListener. The voice button switches the toolbar into
 * recording mode by animating view widths, starts RecordService and registers
 * RecordStatusReceiver, which the cancel, done and destroy paths unregister. The toolbarBusy,
 * expanded, animating and recording flags are shared with those helper classes and decide which
 * clicks take effect.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.Config;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScrollManager;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.base.ButtonRow;

import java.util.ArrayList;
import java.util.Iterator;


public final class TimelineEditorView extends TimelineItemView implements View.OnClickListener {
	
	private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
	
	/**
	 * Shared with StartRecordAnimation and StopRecordAnimation so both resize along the same
	 * curve.
	 */
	static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
	
	/**
	 * Views the toolbar hides as a group and pops in by index; the volume bar, cancel and done
	 * views are left out and appear only through their widths.
	 */
	ArrayList<View> editorButtons = new ArrayList<View>();
	
	/**
	 * 56 dp in pixels: a third of it pads each button top and bottom, and five thirds of it is the
	 * button height, e.g. 18 px padding inside a 93 px row at density 1.
	 */
	private int buttonPadding = (int)(56 * ScreenMetrics.density); 
	
	/**
	 * Five equal buttons plus the 1 px divider fill the content width, e.g. (481 - 1) / 5 = 96 px.
	 */
	int buttonWidth = (contentWidth - 1) / 5;
	
	/**
	 * Width that each record-mode view grows to, 150 dp in pixels.
	 */
	int recordWidth = (int)(150 * ScreenMetrics.density);
	
	private int slideDistance = (int)(120 * ScreenMetrics.density);
	
	/**
	 * Created once and reused, so registering and unregistering always refer to the same receiver.
	 */
	private BroadcastReceiver statusReceiver = new RecordStatusReceiver(this);
	
	
	LinearLayout toolbar;
	
	TimeClockView indicatorView;
	
	ImageView writeButton;
	ImageView cameraButton;
	private ImageView voiceButton;
	ImageView volumeBar;
	AnimationDrawable volumeAnimation;
	TextView cancelButton;
	TextView doneButton;
	ImageView weatherButton;
	ImageView switcherButton;
	
	/**
	 * True from the end of the start-recording resize until the end of the stop one.
	 */
	boolean recording = false;
	
	/**
	 * True while either record resize animation runs; the voice button ignores clicks during that
	 * time.
	 */
	boolean animating = false;
	
	/**
	 * Set when the open sequence begins, before any of its animations finish, so a second icon
	 * click closes the toolbar instead of reopening it.
	 */
	boolean expanded = false;
	
	/**
	 * Set by the toolbar listeners while an open or close stage runs; it blocks icon clicks and
	 * collapseToolbar.
	 */
	boolean toolbarBusy = false;

	
	public TimelineEditorView(Context context) {
		super(context, null);
		
		icon.setOnClickListener(this);
		icon.setImageResource(R.drawable.timeline_icon_add);
		
		// Clears the frame's background and sets its height to 100 dp, the height that the opening
		// stage measures its 2 px line against.
		roundFrame.setBackgroundColor(0);
		
		roundFrame.getLayoutParams().height = (int) (100 * ScreenMetrics.density);
		roundFrame.requestLayout();
		
		titleView.setVisibility(View.GONE);
		
		// The clock is optional; every later use checks indicatorView for null.
		if (Config.timeClockEnabled) {
			indicatorView = new TimeClockView(getContext());
			roundFrame.addView(indicatorView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
		}
		
		toolbar = new ButtonRow(getContext());
		// Translucent black backdrop; the toolbar fills the frame and stays gone until the icon
		// opens it.
		toolbar.setBackgroundColor(0x3F000000);
		toolbar.setOrientation(LinearLayout.HORIZONTAL);
		toolbar.setGravity(Gravity.CENTER);
		toolbar.setVisibility(View.GONE);
		roundFrame.addView(toolbar, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 
				Gravity.CENTER));
		
		writeButton = new ImageView(getContext());
		writeButton.setOnClickListener(this);
		writeButton.setImageResource(R.drawable.timeline_editor_write);
		writeButton.setPadding(0, buttonPadding / 3, 0, buttonPadding / 3);
		toolbar.addView(writeButton, new LinearLayout.LayoutParams(
				buttonWidth,
				buttonPadding * 5/3));
		// The order of these adds sets each entry's pop-in delay in ToolbarChildrenListener.
		editorButtons.add(writeButton);
		
		cameraButton = new ImageView(getContext());
		cameraButton.setOnClickListener(this);
		cameraButton.setImageResource(R.drawable.timeline_editor_camera);
		cameraButton.setPadding(0, buttonPadding / 3, 0, buttonPadding / 3);
		toolbar.addView(cameraButton, new LinearLayout.LayoutParams(
				buttonWidth,
				buttonPadding * 5/3));
		editorButtons.add(cameraButton);
		
		voiceButton = new ImageView(getContext());
		voiceButton.setOnClickListener(this);
		voiceButton.setImageResource(R.drawable.timeline_editor_voice);
		voiceButton.setPadding(0, buttonPadding / 3, 0, buttonPadding / 3);
		toolbar.addView(voiceButton, new LinearLayout.LayoutParams(
				buttonWidth,
				buttonPadding * 5/3));
		editorButtons.add(voiceButton);
		
		volumeBar = new ImageView(getContext());
		// Ten frames, indexes 0 to 9, which RecordStatusReceiver selects from the reported volume
		// level.
		volumeAnimation = new AnimationDrawable();
		volumeAnimation.addFrame(getResources().getDrawable(R.drawable.timeline_record_volume_bar_0), 500);
		volumeAnimation.addFrame(getResources().getDrawable(R.drawable.timeline_record_volume_bar_1), 500);
		volumeAnimation.addFrame(getResources().getDrawable(R.drawable.timeline_record_volume_bar_2), 500);
		volumeAnimation.addFrame(getResources().getDrawable(R.drawable.timeline_record_volume_bar_3), 500);
		volumeAnimation.addFrame(getResources().getDrawable(R.drawable.timeline_record_volume_bar_4), 500);
		volumeAnimation.addFrame(getResources().getDrawable(R.drawable.timeline_record_volume_bar_5), 500);
		volumeAnimation.addFrame(getResources().getDrawable(R.drawable.timeline_record_volume_bar_6), 500);
		volumeAnimation.addFrame(getResources().getDrawable(R.drawable.timeline_record_volume_bar_7), 500);
		volumeAnimation.addFrame(getResources().getDrawable(R.drawable.timeline_record_volume_bar_8), 500);
		volumeAnimation.addFrame(getResources().getDrawable(R.drawable.timeline_record_volume_bar_9), 500);
		volumeAnimation.setOneShot(false);
		volumeBar.setImageDrawable(volumeAnimation);
		writeButton.setPadding(0, buttonPadding / 3, 0, buttonPadding / 3);
		// Zero width keeps the volume bar out of sight until StartRecordAnimation widens it;
		// cancel and done start the same way.
		toolbar.addView(volumeBar, new LinearLayout.LayoutParams(
				0, 
				(int)(46* ScreenMetrics.density)));
		
		cancelButton = new TextView(getContext());
		cancelButton.setOnClickListener(this);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTypeface(ScrollPanelView.geoTypeface);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * ScreenMetrics.density);
		cancelButton.setTextColor(0xFFFFFFFF);
		cancelButton.setText(R.string.editor_record_cancel);
		cancelButton.setIncludeFontPadding(false);
		cancelButton.setSingleLine();
		toolbar.addView(cancelButton, new LinearLayout.LayoutParams(
				0, 
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		
		View divider = new View(getContext());
		divider.setBackgroundColor(0xFFFFFFFF);
		// A separator 1 px wide and buttonPadding tall; as a member of editorButtons it hides and
		// pops in with the buttons, but it keeps its width in record mode.
		toolbar.addView(divider, 1, buttonPadding);
		editorButtons.add(divider);
		
		doneButton = new TextView(getContext());
		doneButton.setOnClickListener(this);
		doneButton.setGravity(Gravity.CENTER);
		doneButton.setTypeface(ScrollPanelView.geoTypeface);
		doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45 * ScreenMetrics.density);
		doneButton.setTextColor(0xFFFFFFFF);
		doneButton.setText(R.string.editor_record_done);
		doneButton.setIncludeFontPadding(false);
		doneButton.setSingleLine();
		toolbar.addView(doneButton, new LinearLayout.LayoutParams(
				0, 
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		
		
		weatherButton = new ImageView(getContext());
		weatherButton.setOnClickListener(this);
		// The icon reflects the saved ScrollManager flag that the click handler toggles.
		weatherButton.setImageResource(
				ScrollManager.weatherEnabled
				? R.drawable.timeline_editor_weather_on
				: R.drawable.timeline_editor_weather_off);
		weatherButton.setPadding(0, buttonPadding / 3, 0, buttonPadding / 3);
		toolbar.addView(weatherButton, new LinearLayout.LayoutParams(
				buttonWidth,
				buttonPadding * 5/3));
		editorButtons.add(weatherButton);
		
		switcherButton = new ImageView(getContext());
		switcherButton.setOnClickListener(this);
		switcherButton.setImageResource(
				ScrollManager.switcherEnabled
				? R.drawable.timeline_editor_switcher_on
				: R.drawable.timeline_editor_switcher_off);
		switcherButton.setPadding(0, buttonPadding / 3, 0, buttonPadding / 3);
		toolbar.addView(switcherButton, new LinearLayout.LayoutParams(
				buttonWidth,
				buttonPadding * 5/3));
		
		editorButtons.add(switcherButton);
		
		// Every entry starts hidden; ToolbarChildrenListener reveals them when the toolbar opens.
		for (Iterator<View> iterator = editorButtons.iterator(); iterator.hasNext();) {
			View view = iterator.next();
			view.setVisibility(View.GONE);
		} 
	}

	
	@Override
	public final void onClick(View v) {
		if (v == icon) {
			
			// Clicks during an open or close stage are dropped so the stages do not overlap.
			if (toolbarBusy) {
				return;
			}
			
			if (expanded) {
				
				closeToolbar();
				
			} else {

				if (toolbarBusy)
					return;
				
				if (expanded)
					return;
				
				if (toolbar != null) {
					toolbar.setVisibility(View.VISIBLE);
					expanded = true;
					// First opening stage: width scales from 0 to full while height is held at 2
					// px (2 / frame height, which the toolbar fills; the toolbar has no height
					// before its first layout). OpenToolbarListener then grows the height.
					Animation openAnimation = new ScaleAnimation(
							0, 1, 
							(float)2 / roundFrame.getLayoutParams().height, 
							(float)2 / roundFrame.getLayoutParams().height);
					openAnimation.setDuration(300);
					openAnimation.setAnimationListener(new OpenToolbarListener(this));
					toolbar.startAnimation(openAnimation);
				}
				
				// Fades the clock out while the toolbar opens; IndicatorFadeListener handles the
				// end of the fade.
				if (indicatorView != null) {
					Animation indicatorOut = new AlphaAnimation(1.0f, 0.0f);
					indicatorOut.setDuration(300);
					indicatorOut.setAnimationListener(new IndicatorFadeListener(this));
					indicatorView.startAnimation(indicatorOut);
				}
				
				if (icon != null) {
					// Turns the add icon 225 degrees about its centre and holds it there;
					// collapseToolbar turns it back from 225 to 0.
					Animation rotate = new RotateAnimation(
							0, 225, 
							Animation.RELATIVE_TO_SELF, 0.5f, 
							Animation.RELATIVE_TO_SELF, 0.5f);
					rotate.setDuration(500);
					rotate.setFillAfter(true);
					icon.startAnimation(rotate);
				}
			}
			
		} else if (v == writeButton) {
			// Opens this package's note screen by class name through ActivityLauncher.
			ActivityLauncher.launch(getContext(), 
					null, 
					"com.evrotia.goscreenlock.theme.timeline.getjar", 
					"com.evrotia.goscreenlock.theme.timeline.getjar.view.NoteActivity",
					null);
			
		} else if (v == cameraButton) {
			ActivityLauncher.launch(getContext(), 
					null, 
					"com.evrotia.goscreenlock.theme.timeline.getjar", 
					"com.evrotia.goscreenlock.theme.timeline.getjar.view.TakePhotoActivity",
					null);
			
		} else if (v == voiceButton) {
			
			// Ignored while a record resize runs, so recording cannot flip halfway through.
			if (animating)
				return;
			
			if (recording) {
				
				cancelRecord();
				
			} else {
				
				// A layout-driven animation run on the editor; StartRecordListener sets recording
				// when it ends.
				Animation startRecord = new StartRecordAnimation(this);
				startRecord.setDuration(500);
				startRecord.setAnimationListener(new StartRecordListener(this));
				startAnimation(startRecord);
				
				// Starts the recorder service, then listens for the volume and done status actions
				// that RecordStatusReceiver handles.
				getContext().startService(new Intent(getContext(), RecordService.class));
				
				IntentFilter timelineIntentFilter = new IntentFilter();  
		    	timelineIntentFilter.addAction("com.evrotia.goscreenlock.theme.timeline.getjar.record.status.volumn");
		    	timelineIntentFilter.addAction("com.evrotia.goscreenlock.theme.timeline.getjar.record.status.done");
		    	getContext().registerReceiver(statusReceiver, timelineIntentFilter);  
			}
			
		} else if (v == weatherButton) {
			
			// Animates item index 1 of the grandparent TimelineView out or in to match the flag;
			// the cast requires the editor to sit two levels below a TimelineView.
			if (ScrollManager.weatherEnabled) {
				((TimelineView)(this.getParent().getParent())).animateItemOut(1);
				weatherButton.setImageResource(R.drawable.timeline_editor_weather_off);
				ScrollManager.weatherEnabled = false;
				this.invalidate();
			} else {
				((TimelineView)(this.getParent().getParent())).animateItemIn(1);
				weatherButton.setImageResource(R.drawable.timeline_editor_weather_on);
				ScrollManager.weatherEnabled = true;
				this.invalidate();
			}
			
			ScrollManager.saveState(getContext());
			
		} else if (v == switcherButton) {
			
			// Same toggle as the weather one, for item index 2 and the switcher flag.
			if (ScrollManager.switcherEnabled) {
				((TimelineView)(this.getParent().getParent())).animateItemOut(2);
				switcherButton.setImageResource(R.drawable.timeline_editor_switcher_off);
				ScrollManager.switcherEnabled = false;
				this.invalidate();
			} else {
				((TimelineView)(this.getParent().getParent())).animateItemIn(2);
				switcherButton.setImageResource(R.drawable.timeline_editor_switcher_on);
				ScrollManager.switcherEnabled = true;
				this.invalidate();
			}
			
			this.invalidate();
			
			ScrollManager.saveState(getContext());
						
		} else if (v == cancelButton) {
			
			// Leaves the toolbar open and only undoes recording.
			cancelRecord();

		} else if (v == doneButton) {
			
			// Restores the buttons, collapses the toolbar and announces the finished record; the
			// status receiver stays registered so that RecordStatusReceiver can add the new item
			// and unregister itself when the done status arrives.
			restoreButtons();
			
			collapseToolbar();

			getContext().sendBroadcast(new Intent("com.evrotia.goscreenlock.theme.timeline.getjar.record.done"));
		}
	}
	
	
	/**
	 * Entry point for closing from outside: collapses the toolbar, then ends any recording and
	 * unregisters the receiver; it does nothing when the toolbar is not expanded.
	 */
	public final void closeToolbar() {
		if (expanded) {			
			collapseToolbar();
			cancelRecord();
		}
	}


	/**
	 * Restores the button widths only while recording, but the cancel broadcast and the unregister
	 * happen even when nothing is recording, as on a plain toolbar close.
	 */
	private void cancelRecord() {
		if (recording) {
			restoreButtons();
		}
		
		getContext().sendBroadcast(new Intent("com.evrotia.goscreenlock.theme.timeline.getjar.record.cancel"));
		
		unregisterStatusReceiver();
	}
	
	final void unregisterStatusReceiver() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; catching it lets cancel, close, the done status and destroy all call this
		// freely.
		try {
			getContext().unregisterReceiver(statusReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void restoreButtons() {
		Animation stopRecord = new StopRecordAnimation(this);
		// 500 ms, matching the start animation so the two resize curves mirror each other.
		stopRecord.setDuration(500);
		stopRecord.setAnimationListener(new StopRecordListener(this));
		startAnimation(stopRecord);	
		
	}
	

	private void collapseToolbar() {
		
		// A close request during another stage is ignored, leaving the toolbar as it is.
		if (toolbarBusy) {
			return;
		}
			
		if(expanded) {
			
			if (toolbar != null) {
				// First closing stage: the height scales from full down to 2 px about the top edge
				// while the width stays full; CloseToolbarListener then shrinks the width.
				Animation closeAni = new ScaleAnimation(
						1, 1, 
						1, 
						(float)2 / toolbar.getHeight());
				closeAni.setDuration(300);
				closeAni.setInterpolator(new AccelerateInterpolator());
				closeAni.setAnimationListener(new CloseToolbarListener(this));
				toolbar.startAnimation(closeAni);
			}
			
			
			if (indicatorView != null) {
				Animation indicatorIn = new AlphaAnimation(0.0f, 1.0f);
				indicatorIn.setDuration(600);
				// Visibility is set before the 600 ms fade starts so the clock is drawn while it
				// fades in.
				indicatorView.setVisibility(View.VISIBLE);
				indicatorView.startAnimation(indicatorIn);
			}
			
			if (icon != null) {
				Animation rotate = new RotateAnimation(
						225, 0,
						Animation.RELATIVE_TO_SELF, 0.5f, 
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotate.setDuration(500);
				rotate.setFillAfter(true);
				icon.startAnimation(rotate);
			}
		}
	}

	
	// The editor always slides by its own fixed distance, ignoring the requested one.
	@Override
	public final void expand(int totalDistance) {
		// With slideDistance at 120 dp, density 2 gives 240 px for every expand and collapse.
		super.expand(slideDistance);
	}

	@Override
	public final void collapse(int totalDistance) {
		super.collapse(slideDistance);
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// volumeAnimation is dropped after unregistering; RecordStatusReceiver checks it for null
		// before it picks a frame.
		unregisterStatusReceiver();
		if(volumeAnimation != null)
			volumeAnimation = null;
	}
}
