/*
 * Root container of the theme's main view. It receives host lifecycle callbacks as a
 * LifecycleListener and forwards each one to every child that implements the same interface.
 * onStart loads Config from the bundle, computes ScreenMetrics, adds a full-size ScrollPanelView
 * and posts RootViewLoadTask for 500 ms later. onMonitor updates the counters in Config before
 * forwarding. onDestroy cancels the pending load, runs onPause, clears the bitmap cache and stops
 * weather handling. State is shared with children through the static Config and ScreenMetrics
 * fields.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.Config;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DisplayInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.LifecycleListener;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScrollManager;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.WeatherManager;

/**
 * 主视图根布局View
 */
public class RootView extends FrameLayout implements LifecycleListener {
	/**
	 * Not assigned in this class; while it is null, onPause skips the refresh request and
	 * onDestroy skips stop.
	 */
	WeatherManager weatherManager;
	private ScrollPanelView panelView;
	/**
	 * Kept so that onDestroy can remove the task if it has not yet run.
	 */
	private Runnable loadTask;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            应用程序上下文
	 */
	public RootView(Context context) {
		super(context);
		DisplayInfo.init(context);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            应用程序上下文
	 */
	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayInfo.init(context);
	}

	/**
	 * 更新背景
	 */
	public void updateBG() {
		// Precondition: onStart must already have created panelView. With a custom background the
		// panel is not moved to ScrollManager.scrollPosition.
		if (!Config.customBackground) {
			panelView.setOffset(ScrollManager.scrollPosition);
		}
	}

	@Override
	public void onMonitor(Bundle bundle) {
		// 如果bundle不等于空，那么就针对相应的时间做出相应的改变
		if (null != bundle) {
			String type = bundle.getString("type");

			// The bundle must carry a type string. Unknown types change no counter but are still
			// forwarded to the children.
			if (type.equals("call")) {
				Config.callCount = bundle.getInt("param");
			} else if (type.equals("sms")) {
				Config.smsCount = bundle.getInt("param");
			} else if (type.equals("batterystate")) {
				Config.batteryState = bundle.getInt("param");
			} else if (type.equals("batterylevel")) {
				Config.batteryLevel = bundle.getInt("param");
			}

			// Children are notified after Config is updated, so they read the new count.
			for (int i = 0, n = getChildCount(); i < n; i++) {
				View view = getChildAt(i);
				if (view instanceof LifecycleListener) {
					((LifecycleListener) view).onMonitor(bundle);
				}
			}
		}
	}

	@Override
	public void onStart(Bundle bundle) {
		// A null bundle skips all setup, including creating panelView and notifying the children.
		if (null != bundle) {
			Config.loadFromBundle(bundle);
			
			ScreenMetrics.width = DisplayInfo.screenWidth;
			int sbh = DisplayInfo.getStatusBarHeight(getContext());
			if (Config.fullScreen) {
				ScreenMetrics.height = DisplayInfo.screenHeight;
			} else {
				ScreenMetrics.height = DisplayInfo.screenHeight - sbh;
			}
			// A 1080×1920 screen with a 60-pixel status bar and no full screen gives scaleX 1.5
			// and scaleY 1860 / 1280 ≈ 1.45.
			ScreenMetrics.scaleX = ScreenMetrics.width / 720.0f;
			ScreenMetrics.scaleY = ScreenMetrics.height / 1280.0f;
			ScreenMetrics.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			
			// The panel must exist before updateBG runs on the next line.
			panelView = new ScrollPanelView( getContext() );
			addView(panelView, new FrameLayout.LayoutParams(ScreenMetrics.width, ScreenMetrics.height, Gravity.LEFT | Gravity.TOP));

			updateBG();

			// RootViewLoadTask runs 500 ms later on the UI thread; the stored reference lets
			// onDestroy cancel it.
			postDelayed(loadTask = new RootViewLoadTask(this), 500);

			// This loop runs after the panel is added, so the panel also receives onStart if it
			// implements LifecycleListener.
			for (int i = 0, n = getChildCount(); i < n; i++) {
				View view = getChildAt(i);
				if (view instanceof LifecycleListener) {
					((LifecycleListener) view).onStart(bundle);
				}
			}
		}
	}

	@Override
	public void onResume() {
		// Config.resumed is set before the children are notified, so they see the new state.
		Config.resumed = true;
		for (int i = 0, n = getChildCount(); i < n; i++) {
			View view = getChildAt(i);
			if (view instanceof LifecycleListener) {
				((LifecycleListener) view).onResume();
			}
		}
	}

	@Override
	public void onPause() {
		Config.resumed = false;
		if (null != weatherManager) {
			WeatherManager.requestRefresh();
		}
		for (int i = 0, n = getChildCount(); i < n; i++) {
			View view = getChildAt(i);
			if (view instanceof LifecycleListener) {
				((LifecycleListener) view).onPause();
			}
		}
	}

	@Override
	public void onStop() {
		for (int i = 0, n = getChildCount(); i < n; i++) {
			View view = getChildAt(i);
			if (view instanceof LifecycleListener) {
				((LifecycleListener) view).onStop();
			}
		}
	}

	@Override
	public void onDestroy() {
		removeCallbacks(loadTask);
		// Calling onPause first lets the children and Config.resumed see a pause before destroy,
		// even when the host never paused.
		onPause();
		BitmapLoader.getInstance().clearCache();
		if (null != weatherManager) {
			weatherManager.stop();
		}
		// WeatherManager.release runs even when no instance was held.
		WeatherManager.release();
		weatherManager = null;

		for (int i = 0, n = getChildCount(); i < n; i++) {
			View view = getChildAt(i);
			if (view instanceof LifecycleListener) {
				((LifecycleListener) view).onDestroy();
			}
		}
	}

	@Override
	public void updateWeatherInfos(Bundle bundle) {
		// The weather bundle is passed to the children unchanged.
		for (int i = 0, n = getChildCount(); i < n; i++) {
			View view = getChildAt(i);
			if (view instanceof LifecycleListener) {
				((LifecycleListener) view).updateWeatherInfos(bundle);
			}
		}
	}
}
