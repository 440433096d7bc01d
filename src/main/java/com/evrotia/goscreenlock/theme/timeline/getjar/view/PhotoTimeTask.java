package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;

/**
 * 显示标题
 * 
 * @see PhotoView
 * @see DataBean
 */

final class PhotoTimeTask implements Runnable {

	/** 上级PhotoView实例 */
	final PhotoView photoView;
	/** DataBean实例 */
	final DataBean bean;

	/**
	 * @see PhotoView
	 * @see DataBean
	 */
	PhotoTimeTask(PhotoView photoView, DataBean bean) {
		this.photoView = photoView;
		this.bean = bean;
	}

	/**
	 * 指定执行内容
	 */
	@Override
	public final void run() {
		// Posted after the bitmap task, so the title is set on the UI thread.
		if (photoView.titleView != null) {
			photoView.titleView.setText(bean.formatTime(photoView.getContext()));
		}
	}
}
