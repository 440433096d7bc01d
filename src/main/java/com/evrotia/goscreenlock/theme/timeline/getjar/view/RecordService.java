/*
 * Records microphone audio into a file in the app's private files directory. onStartCommand
 * creates the empty file, prepares a MediaRecorder that writes AMR-NB in 3GPP to it, notes the
 * start time and posts tickRunnable to the handler. A receiver for the cancel and done actions is
 * registered in onCreate. cancelRecording stops the recorder, deletes the file and stops the
 * service. finishRecording stops the recorder and stores a RECORD entry with the duration and path
 * through SettingUtil. onDestroy unregisters the receiver and releases any recorder still held.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean.DataType;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.SettingUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音service，使用MediaRecorder录音。
 */
public class RecordService extends Service {
	/**
	 * Holds null whenever no recording is active; both end paths and onDestroy set it back to null
	 * after release.
	 */
	MediaRecorder recorder;
	private BroadcastReceiver actionReceiver = new RecordReceiver(this);
	String filePath = null;
	Handler handler = new Handler();
	long startTime;
	Runnable tickRunnable = new RecordVolumeTask(this);

	/**
	 * 取消录音：停止录音，删除录音文件并结束服务
	 */
	static void cancelRecording(RecordService service) {
		if (service.recorder != null) {
			try {
				// stop throws IllegalStateException if recording never started, for example after
				// a failed prepare. The exception is caught so that reset, release and the file
				// deletion still run.
				service.recorder.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			service.recorder.reset();
			service.recorder.release();
			service.recorder = null;
		}
		// The file is deleted even when no recorder existed.
		new File(service.filePath).delete();
		service.stopSelf();
	}

	/**
	 * 完成录音：停止录音并把录音记录加入配置
	 */
	static void finishRecording(RecordService service) {
		// Unlike cancel, this does nothing when the recorder is already null, so a repeated done
		// action is ignored.
		if (service.recorder != null) {
			try {
				service.recorder.stop();
				service.recorder.reset();
				service.recorder.release();
				service.recorder = null;
				// Reloading first makes the list match the saved file before the new entry is
				// inserted at index 0 as the newest.
				SettingUtil.loadSettings(service.getApplicationContext());
				// The content is the duration in milliseconds and the path joined by the content
				// separator; a 4.5-second clip gives "4500_CONTENT_SPLIT_" followed by the file
				// path.
				SettingUtil.dataBeans.add(0, new DataBean(DataType.RECORD, System.currentTimeMillis(),
						System.currentTimeMillis() - service.startTime + "_CONTENT_SPLIT_" + service.filePath));
				SettingUtil.saveSettings(service.getApplicationContext());
				service.handler.postDelayed(new RecordDoneTask(service), 300L);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.timeline.getjar.record.cancel");
		filter.addAction("com.evrotia.goscreenlock.theme.timeline.getjar.record.done");
		registerReceiver(actionReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		filePath = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().toString()
				: null) + File.separator + "DCIM" + File.separator + File.separator
				+ System.currentTimeMillis() + ".arm";
		// The path in use is in the private files directory, named by the current time in
		// milliseconds.
		filePath = getFilesDir() + File.separator + System.currentTimeMillis() + ".arm";
			
		try {
			// Creating the file through openFileOutput with MODE_PRIVATE gives it private
			// permissions before the recorder opens it by path.
			openFileOutput(new File(filePath).getName(), Context.MODE_PRIVATE).close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		   
		recorder = new MediaRecorder();
		// MediaRecorder needs the source, then the format, then the encoder and the output file,
		// all set before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(filePath);
		try {
			recorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// After a failed prepare the empty file is removed and the service stops itself;
			// START_NOT_STICKY keeps the system from restarting it.
			cancelRecording(this);
			return START_NOT_STICKY;
		} catch (IOException e) {
			e.printStackTrace();
			cancelRecording(this);
			return START_NOT_STICKY;
		}
		recorder.start();
		// startTime is taken right after start, so the duration in finishRecording covers the
		// actual recording.
		startTime = System.currentTimeMillis();
		handler.post(tickRunnable);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
		// Releases a recorder still held when the service is destroyed without going through
		// cancel or finish.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		super.onDestroy();
	}

}
