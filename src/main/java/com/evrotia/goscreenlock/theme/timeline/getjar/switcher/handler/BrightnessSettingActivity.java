/*
 * On creation, copies the system brightness setting (0–255) into this window's brightness as a 0–1
 * fraction. It then posts message 1 to a BrightnessFinishHandler after 10 ms.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

public class BrightnessSettingActivity extends Activity {

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("Go Locker Theme", "onCreate");
		int current = readBrightness(this);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// For example, a setting of 128 gives 128 / 255 ≈ 0.502.
		lp.screenBrightness = current / 255.0f;
		getWindow().setAttributes(lp);
		handler = new BrightnessFinishHandler(this);
		handler.sendEmptyMessageDelayed(1, 10);
	}

	private static int readBrightness(Context context) {
		// Stays 0 if the setting cannot be read, which sets the window brightness to 0.
		int brightnessValue = 0;
		ContentResolver cr = context.getContentResolver();
		try {
			// getInt without a default throws when the setting is missing; that exception is
			// caught below.
			brightnessValue = Settings.System.getInt(cr,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return brightnessValue;
	}

}
