/*
 * Passes the cancel and done actions it receives to RecordService's static cancelRecording and
 * finishRecording methods. Every received action is logged, and any other action is otherwise
 * ignored.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 广播接收类
 * 
 * @see RecordService
 */

final class RecordReceiver extends BroadcastReceiver {

	/** RecordService实例 */
	final RecordService service;

	/**
	 * @see RecordService
	 */
	RecordReceiver(RecordService service) {
		this.service = service;
	}

	/**
	 * 广播接收方法
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		Log.i("Go Locker Theme", "onReceive:" + action);

		// Calling equals on the literal means a null action simply matches neither branch.
		if ("com.evrotia.goscreenlock.theme.timeline.getjar.record.cancel".equals(action)) {
			// 取消录音
			RecordService.cancelRecording(service);
		} else if ("com.evrotia.goscreenlock.theme.timeline.getjar.record.done".equals(action)) {
			// 完成录音
			RecordService.finishRecording(service);
		}
	}
}
