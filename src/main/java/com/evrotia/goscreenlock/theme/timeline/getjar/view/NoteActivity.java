/*
 * Shows a NoteEditView in a window sized 600×500 in a 720×1280 reference space, after filling the
 * shared ScreenMetrics from the display. The font is loaded once into a static field that later
 * instances reuse. The activity closes whenever it loses the foreground, and every finish
 * broadcasts the LAUNCHER_LOCK action.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.Config;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DisplayInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;

/**
 * 备忘录编辑框
 */
public class NoteActivity extends Activity{
	
	/**
	 * 字体
	 */
	static Typeface typeface = null;
	
	int width;
	private int height;
	
	int noteIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Because the field is static, the font is created once per process and shared by all
		// later instances.
		if ( null == typeface ) {
			typeface = Typeface.createFromAsset(this.getAssets(), "font/geosans.ttf");
		}
		
		DisplayInfo.init(getApplicationContext());
		ScreenMetrics.width = DisplayInfo.screenWidth;
		int sbh = DisplayInfo.getStatusBarHeight(getApplicationContext());
		if (Config.fullScreen) {
			ScreenMetrics.height = DisplayInfo.screenHeight;
		} else {
			ScreenMetrics.height = DisplayInfo.screenHeight - sbh;
		}
		// These factors map the 720×1280 reference layout to the real screen; a full-screen
		// 1080×1920 display gives 1.5 for both.
		ScreenMetrics.scaleX = ScreenMetrics.width / 720.0f;
		ScreenMetrics.scaleY = ScreenMetrics.height / 1280.0f;
		ScreenMetrics.touchSlop = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();
		
		// At a scale of 1.5 the note window is 900 by 750 pixels.
		width = (int) (600 * ScreenMetrics.scaleX);
		height = (int) (500 * ScreenMetrics.scaleY);
		
		setContentView(new NoteEditView(this, getApplicationContext()), new ViewGroup.LayoutParams(width, height));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Losing the foreground always ends the editor, and the overridden finish then sends the
		// broadcast.
		finish();
	}

	@Override
	public void finish() {
		// Sent before super.finish on every exit path, including the one from onPause.
		Intent intent =new Intent("com.evrotia.intent.action.LAUNCHER_LOCK"); 
		sendBroadcast(intent);
		super.finish();
	}
}
