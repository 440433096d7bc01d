/*
 * Static sizes that the views scale by. DisplayInfo.init sets density, scaledDensity and
 * screenWidth. width, height, the scales and touchSlop keep their initial 1.0 or 0 until assigned.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

/**
 * Sizes of the screen the lock screen is laid out for. The views scale their sizes by density.
 */
public final class ScreenMetrics {
	/** Scale of the 720 px design and of its text, set by DisplayInfo.init. */
	public static float density = 1.0f;
	public static float scaledDensity = 1.0f;
	/** Full screen width in pixels, set by DisplayInfo.init. */
	public static int screenWidth;
	/** Size of the lock screen panel in pixels. */
	public static int width;
	public static int height;
	/** Panel size relative to the 720x1280 design. */
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	public static int touchSlop;
}
