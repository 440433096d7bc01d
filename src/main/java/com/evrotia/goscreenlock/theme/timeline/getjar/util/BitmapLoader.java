/*
 * A shared singleton for decoding bitmaps. decodeResource and decodeFile first read only the
 * bounds, pick a power-of-two sample size with sampleSize, and then decode. loadBitmap keeps
 * density-scaled drawables in a map keyed by resource id until clearCache. The cache methods are
 * synchronized on the instance, while the decode methods touch no shared state. The recycle
 * helpers skip null and already recycled bitmaps.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * Decodes bitmaps no larger than needed and keeps the small shared ones.
 */
public final class BitmapLoader {
	private static BitmapLoader instance;
	private final HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	public static synchronized BitmapLoader getInstance() {
		if (instance == null) {
			instance = new BitmapLoader();
		}
		return instance;
	}

	public synchronized void clearCache() {
		cache.clear();
	}

	/**
	 * Decodes a resource sampled down and scaled to exactly width x height.
	 */
	public Bitmap decodeResource(Resources res, int resId, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
		// allocated.
		BitmapFactory.decodeResource(res, resId, opts);
		opts.inSampleSize = sampleSize(opts, width, height);
		opts.inJustDecodeBounds = false;
		// inScaled false turns off density scaling, so the sampled size is the raw one and the
		// scale below is the only resize.
		opts.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId, opts);
		// A null result, from a resource that cannot be decoded, is returned as is, and so is one
		// already at the exact size.
		if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// createScaledBitmap can return the same object, and recycling it then would hand back a
		// dead bitmap.
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	/**
	 * Decodes a file sampled down to no less than width x height.
	 */
	public Bitmap decodeFile(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sampleSize(opts, width, height);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * A drawable scaled for the given display density, kept until clearCache.
	 */
	public synchronized Bitmap loadBitmap(Resources res, int resId, float density) {
		Bitmap bitmap = cache.get(resId);
		// A cached bitmap that was recycled elsewhere is decoded again and replaces the dead
		// entry.
		if (bitmap == null || bitmap.isRecycled()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// DENSITY_DEFAULT is 160, so density 2.0 gives a target of 320 and the drawable is
			// scaled for that screen.
			opts.inTargetDensity = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
			bitmap = BitmapFactory.decodeResource(res, resId, opts);
			cache.put(resId, bitmap);
		}
		return bitmap;
	}

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static void recycle(Bitmap[] bitmaps) {
		// A null array throws NullPointerException, while null elements are skipped.
		for (Bitmap bitmap : bitmaps) {
			recycle(bitmap);
		}
	}

	/** The largest power of two that keeps the decoded size at least width x height. */
	private static int sampleSize(BitmapFactory.Options opts, int width, int height) {
		int sample = 1;
		// Doubles the sample while halving once more still covers both sides. E.g. 1000x800 into
		// 200x200: 2 gives 500x400 and 4 gives 250x200, but 8 would give 125x100, so 4 is used.
		while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}
}
