/*
 * init reads the display metrics and fills its own size fields and the ScreenMetrics density
 * fields that the views scale by. getStatusBarHeight looks up the platform dimen by name.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Reads the display size and density.
 */
public final class DisplayInfo {
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Reads the display size. The views are designed for a 720 px wide screen: ScreenMetrics.density
	 * is the screen width over 720 (2.0 on a 1440 px screen), scaledDensity the same with the
	 * user's font scale.
	 */
	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		ScreenMetrics.density = dm.widthPixels / 720.0f;
		// With density 2.0 and a font scale of 1.15, scaledDensity is 2.3.
		ScreenMetrics.scaledDensity = ScreenMetrics.density * context.getResources().getConfiguration().fontScale;
		ScreenMetrics.screenWidth = dm.widthPixels;
	}

	/**
	 * Height of the system status bar in pixels, 0 when the platform does not say.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when no such resource exists, which gives the 0 fallback.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
