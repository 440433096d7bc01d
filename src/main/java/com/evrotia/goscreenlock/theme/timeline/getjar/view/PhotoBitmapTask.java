/*
 * Runs on the UI thread after a photo is decoded. It sizes the PhotoView's expanded height to the
 * image and then shows the image.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 加载图片
 * 
 * @see PhotoView
 */

final class PhotoBitmapTask implements Runnable {

	/** 上级PhotoView实例 */
	final PhotoView photoView;
	/** Bitmap实例 */
	final Bitmap bitmap;

	/**
	 * @see PhotoView
	 * @see Bitmap
	 */
	PhotoBitmapTask(PhotoView photoView, Bitmap bitmap) {
		this.photoView = photoView;
		this.bitmap = bitmap;
	}

	/**
	 * 指定执行内容
	 */
	@Override
	public final void run() {
		// A null bitmap leaves targetHeight at baseHeight, so taps never expand the photo.
		if (bitmap != null) {
			// Gives the height the image has at full content width, keeping its aspect ratio.
			// Multiplying before dividing keeps int precision. Example: contentWidth 600 and an
			// 800x1200 bitmap give 900.
			photoView.targetHeight = photoView.contentWidth
					* bitmap.getHeight() / bitmap.getWidth();
			if (photoView.photoView != null) {
				photoView.photoView.requestLayout();
				photoView.photoView.setImageDrawable(new BitmapDrawable(
						photoView.getResources(), bitmap));
			}
		}
	}
}
