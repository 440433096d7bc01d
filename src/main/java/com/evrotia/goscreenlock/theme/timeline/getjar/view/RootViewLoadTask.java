/*
 * Creates the RootView's weather manager, passing the RootView itself, stores it on the view and
 * starts it.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.WeatherManager;

/**
 * 创建并启动RootView的天气管理器
 * 
 * @see RootView
 */

final class RootViewLoadTask implements Runnable {

	/** 上级RootView实例 */
	final RootView rootView;

	/**
	 * @see RootView
	 */
	RootViewLoadTask(RootView rootView) {
		this.rootView = rootView;
	}

	/**
	 * 指定执行内容
	 */
	@Override
	public final void run() {

		rootView.weatherManager = WeatherManager.getInstance(
				rootView.getContext(), rootView);
		// The instance is assigned first, so rootView.weatherManager is already set when start
		// runs.
		rootView.weatherManager.start();
	}
}
