/*
 * Hosts RootView as the whole content and drives it the way the locker host would. onCreate passes
 * the 24-hour clock setting to onStart, and each lifecycle callback is forwarded to the view. One
 * receiver handles both battery changes and the unlock broadcast. The receiver is registered in
 * onCreate and unregistered in onDestroy. rootView is set before registration, because the sticky
 * battery broadcast can be delivered as soon as the receiver is registered.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Window;

import com.evrotia.goscreenlock.theme.timeline.getjar.view.RootView;

/**
 * Shows the lock screen inside the app the way the locker host does: it starts RootView, passes
 * on the battery level and the activity lifecycle, and on the theme's unlock broadcast opens what
 * the broadcast carries and closes.
 */
public final class PreviewTheme extends Activity {
	RootView rootView;

	final BroadcastReceiver hostReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A battery change becomes a monitor bundle {type "batterylevel", param level}; a
			// missing level gives 0, and the early return keeps the preview open.
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				Bundle monitor = new Bundle();
				monitor.putString("type", "batterylevel");
				monitor.putInt("param", intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
				rootView.onMonitor(monitor);
				return;
			}
			// Anything else is the unlock broadcast. Type 3 carries an Intent in the shareIntent
			// bundle, as ActivityLauncher.launch sends it, and type 4 carries a PendingIntent;
			// otherwise a pkgname and classname pair may name an activity.
			Bundle share = intent.getBundleExtra("shareIntent");
			String className = intent.getStringExtra("classname");
			// Any failure, such as a missing bundle, a canceled PendingIntent or an unknown
			// activity, is caught and printed, so the preview still closes below.
			try {
				if (intent.getIntExtra("type", 0) == 3) {
					startActivity((Intent) share.getParcelable("shareIntent"));
				} else if (intent.getIntExtra("type", 0) == 4) {
					((PendingIntent) share.getParcelable("shareIntent")).send();
				} else if (className != null) {
					startActivity(new Intent().setClassName(intent.getStringExtra("pkgname"), className)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Every unlock broadcast closes the preview, including one that names nothing to open.
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = new RootView(this);
		setContentView(rootView);
		Bundle start = new Bundle();
		start.putBoolean("24hour", DateFormat.is24HourFormat(this));
		rootView.onStart(start);
		IntentFilter filter = new IntentFilter("com.evrotia.goscreenlock.unlock");
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(hostReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.onResume();
	}

	@Override
	protected void onPause() {
		// The view is paused and stopped before the activity's own callbacks run, and resumed
		// after them.
		rootView.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		rootView.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The receiver goes first, so no broadcast can reach RootView after its onDestroy.
		unregisterReceiver(hostReceiver);
		rootView.onDestroy();
		super.onDestroy();
	}
}
