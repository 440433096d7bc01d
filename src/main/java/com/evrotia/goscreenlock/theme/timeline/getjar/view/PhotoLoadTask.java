package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;

/**
 * 加载图片
 * 
 * @see PhotoView
 */

final class PhotoLoadTask implements Runnable {

	/** 上级PhotoView实例 */
	final PhotoView photoView;
	/** DataBean实例 */
	final DataBean bean;

	/**
	 * @see PhotoView
	 * @see DataBean
	 */
	PhotoLoadTask(PhotoView photoView, DataBean bean) {
		this.photoView = photoView;
		this.bean = bean;
	}

	/**
	 * 指定执行内容
	 */
	public final void run() {
		// This runs on the thread started by PhotoView's constructor, so decoding stays off the UI
		// thread.
		photoView.showPhoto(bean);
	}
}
