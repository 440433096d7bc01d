/*
 * A timeline item that shows one saved photo and can expand to the image's full-width height. The
 * constructor starts a background thread that runs showPhoto, which decodes the bitmap off the UI
 * thread and posts PhotoBitmapTask and PhotoTimeTask back to it. PhotoBitmapTask sets
 * targetHeight. ExpandAnimation and CollapseAnimation then move currentHeight between baseHeight
 * and targetHeight, and the expanded flag, set by ExpandListener, decides the direction of the
 * next tap.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean.DataType;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;

/**
 * 图片项的布局类
 * 
 * @see TimelineItemView
 */

public final class PhotoView extends TimelineItemView implements
		View.OnClickListener {

	/** JPG图片展示类 */
	ImageView photoView;

	/** 基础的展示高度 */
	int baseHeight = (int) (300 * ScreenMetrics.density);
	/** 展开后的高度 */
	int targetHeight = baseHeight;
	/** 当前高度 */
	int currentHeight = baseHeight;

	/** 展开标志 */
	boolean expanded = false;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文对象
	 * @param bean
	 *            数据实体类
	 */
	public PhotoView(Context context, DataBean bean) {
		super(context, bean);

		icon.setOnClickListener(this);
		icon.setImageResource(R.drawable.timeline_icon_camera);

		photoView = new ImageView(getContext());
		photoView.setOnClickListener(this);
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		roundFrame.addView(photoView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// Decoding happens on this new thread, so the constructor returns without waiting for the
		// image.
		new Thread(new PhotoLoadTask(this, bean)).start();
	}

	/**
	 * 展示图片
	 * 
	 * @param bean
	 *            数据实体类
	 */
	public final void showPhoto(DataBean bean) {
		// Beans of any other type load nothing and keep the default title and height.
		if (bean.getType() == DataType.PHOTO) {
			Bitmap bitmap = bean.loadBitmap(getContext());

			post(new PhotoBitmapTask(this, bitmap));
			post(new PhotoTimeTask(this, bean));
		}
	}

	/**
	 * @see TimelineItemView#expand(int)
	 */
	@Override
	public final void expand(int initialHeight) {
		// Passes the current animated height, not the caller's value.
		super.expand(currentHeight);
	}

	/**
	 * @see TimelineItemView#collapse(int)
	 */
	@Override
	public final void collapse(int initialHeight) {
		super.collapse(currentHeight);
	}

	/**
	 * 点击回调方法
	 * 
	 * @param v
	 *            点击的View对象
	 */
	@Override
	public final void onClick(View v) {

		if (v == icon) {
			if (!deleteShown) {
				showDeleteButton();
			}
		} else if (v == photoView) {
			// Only images that are taller at full width than baseHeight animate; shorter ones, or
			// a failed load, keep the base height.
			if (targetHeight > baseHeight) {
				if (expanded) {
					if (expanded) {
						CollapseAnimation ca = new CollapseAnimation(this);
						ca.setDuration(500);
						ca.setAnimationListener(new CollapseListener(this));
						// Animates this whole item; CollapseListener receives the animation's
						// callbacks.
						startAnimation(ca);
					}
				} else {
					if (!expanded) {
						ExpandAnimation ea = new ExpandAnimation(this);
						ea.setDuration(500);
						ea.setAnimationListener(new ExpandListener(this));
						startAnimation(ea);
					}
				}
			}
			// Every photo tap also shows the delete state if it is hidden.
			if (!deleteShown) {
				showDeleteButton();
			}
		}
	}
}
