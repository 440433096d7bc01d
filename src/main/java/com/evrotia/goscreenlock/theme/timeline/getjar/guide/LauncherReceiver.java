/*
 * Broadcast receiver that handles the first launcher-ad alarm. It posts one notification that
 * opens the guide pager, then schedules the second alarm. The action is built from the app's own
 * package name, so only broadcasts with that prefix match. Any other action, including the second
 * alarm's, does nothing here.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.guide;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrotia.goscreenlock.theme.timeline.getjar.GuideUtils;
import com.evrotia.goscreenlock.theme.timeline.getjar.R;

import java.io.File;

public class LauncherReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String pkgName = context.getApplicationInfo().packageName;

		// On the first ad alarm, show the notification and schedule the second one
		if (intent.getAction().equals(
				pkgName + ".action.launcher_ad_first")) {
			String basePath = GuideUtils.getPath();
			Log.d("zfh","path : " + basePath);
			// Returns early when there is no base path, the target is already installed, the ad
			// has already been shown, or the marker file exists under the base path; nothing is
			// marked or rescheduled in that case.
			if (basePath == null || GuideUtils.isInstalled(context)
					|| GuideUtils.hasAdShown(context)
					|| new File(basePath + "NotificationInfo.txt").exists())
				return;

			String appName = context.getResources().getString(R.string.app_name);

			try {
				Intent popupIntent = new Intent(context, ViewPageActivity.class);
				// The pager opens with this extra set to 1; the new-task flag is needed to start
				// an activity from a receiver context.
				popupIntent.putExtra("type_download_launcher", 1);
				popupIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
				Log.d("zfh","sendNotification start");
				
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, 0, popupIntent, 0);
				Notification notification = new Notification(R.drawable.icon,
						appName, System.currentTimeMillis());
				notification
						.setLatestEventInfo(
								context,
								context.getResources().getString(R.string.app_name),
								context.getResources().getString(
										R.string.notification_content),
								pendingIntent);
				// Auto-cancel clears the notification when it is tapped, and the fixed id 1 makes
				// any later notify with that id replace it.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(1, notification);
				Log.d("zfh","sendNotification end");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Mark first show completed. Set alarm for 10 days.
			GuideUtils.markShown(basePath, context);
			// This runs even if posting failed in the catch above. The delay is 24*60*60*1000 =
			// 86,400,000 as an int, times 10L, giving 864,000,000 ms (ten days) as a long.
			GuideUtils.scheduleAlarm(context, 24 * 60 * 60 * 1000 * 10L,
					".action.launcher_ad_second");
			
			android.os.Process.killProcess(android.os.Process.myPid()); 
		}
	}
}
