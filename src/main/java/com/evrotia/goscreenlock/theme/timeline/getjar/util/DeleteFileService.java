/*
 * startDelete puts the path in an intent extra and starts the service. onStartCommand deletes the
 * file on a new thread, then stops with that call's startId. This way a delete request that
 * arrives later keeps the service running until its own thread ends.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

/**
 * Deletes the file of a removed photo or voice memo, off the UI thread.
 */
public final class DeleteFileService extends Service {

	public static void startDelete(Context context, String path) {
		Intent intent = new Intent(context, DeleteFileService.class);
		intent.putExtra("path", path);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// With a null intent or no extra, the thread only stops the service.
		final String path = intent == null ? null : intent.getStringExtra("path");
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (path != null) {
					new File(path).delete();
				}
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}
}
