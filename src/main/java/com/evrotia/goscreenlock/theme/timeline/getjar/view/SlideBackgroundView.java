/*
 * Draws a horizontally sliding background from five drawables. setScrollPosition splits a
 * fractional position into an index and an offset. It loads bitmaps for that index and the next
 * one, wrapping after the fifth, and recycles both when the index changes. onDraw draws the two
 * images side by side, shifted by the offset. Of the lifecycle callbacks, only onDestroy does any
 * work.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.LifecycleListener;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;

public final class SlideBackgroundView extends ImageView implements LifecycleListener {
	// Background Asset
	private int[] backgroundIds = { R.drawable.bg, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4 };
	// 当前及下一张背景图
	private Bitmap currentBitmap;
	private Bitmap nextBitmap;
	private float scrollOffset = 0.0f;
	// 当前数据
	private int currentIndex = 0;
	private int previousIndex = currentIndex;

	/**
	 * 构造函数
	 * 
	 * @param context 应用程序上下文
	 */
	public SlideBackgroundView(Context context) {
		super(context);
	}

	public final void setScrollPosition( float position) {
		// For position 2.3 the offset is 0.3 and the index is 2, so the current image is bg_2 and
		// the next is bg_3.
		scrollOffset = (position % 1);	//余数
		previousIndex = currentIndex;
		currentIndex = ( int ) position; // 获取整数部分
		// Both bitmaps are dropped on every index change, so each change decodes two images.
		if ( previousIndex != currentIndex ) {
			if ( null != currentBitmap ) {
				BitmapLoader.recycle(currentBitmap);
				currentBitmap = null;
			}

			if ( null != nextBitmap ) {
				BitmapLoader.recycle(nextBitmap);
				nextBitmap = null;
			}
		}

		if ( null == currentBitmap ) {
			// The index is not wrapped here, so position must be at least 0 and below 5.
			currentBitmap = BitmapLoader.getInstance().decodeResource(getResources(), backgroundIds[(int) position], ScreenMetrics.width, ScreenMetrics.height);
		}

		if ( null == nextBitmap ) {
			// For position 4.x the next index wraps to 0, so bg_4 slides into bg.
			nextBitmap = BitmapLoader.getInstance().decodeResource(getResources(), backgroundIds[(((int) position) + 1) % 5], ScreenMetrics.width, ScreenMetrics.height);
		}

		// postInvalidate allows this method to be called from any thread.
		postInvalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if ( null != currentBitmap ) {
			// With width 720 and offset 0.3, the current image spans -216 to 504 and the next
			// starts at 720 * 0.7 - 2 = 502, so they overlap by 2 pixels.
			canvas.drawBitmap(currentBitmap, -(ScreenMetrics.width * scrollOffset), 0, null);
		}
		if ( null != nextBitmap ) {
			canvas.drawBitmap(nextBitmap, (ScreenMetrics.width * (1 - scrollOffset)) -2, 0, null);
		}

	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onStart(Bundle bundle) {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
		// Recycles both decoded bitmaps through BitmapLoader when the host destroys the view.
		BitmapLoader.recycle(currentBitmap);
		BitmapLoader.recycle(nextBitmap);
	}

	@Override
	public final void onMonitor(Bundle bean) {
	}

	@Override
	public final void updateWeatherInfos(Bundle bean) {
	}
}
