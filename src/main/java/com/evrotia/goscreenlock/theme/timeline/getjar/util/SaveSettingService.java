/*
 * On each start call, passes the extra to SettingUtil.writeSettingFile and stops with that
 * startId. The write runs on the main thread, where onStartCommand is called.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Writes the "setting" extra (the saved timeline entries) to the setting file.
 */
public final class SaveSettingService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			SettingUtil.writeSettingFile(this, intent.getStringExtra("setting"));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
