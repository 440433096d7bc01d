/*
 * Ends a recording session by broadcasting the done status and then stopping the RecordService.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Intent;

/**
 * 完成录音
 * 
 * @see RecordService
 */

final class RecordDoneTask implements Runnable {

	/** 上级RecordService实例 */
	final RecordService service;

	/**
	 * @see RecordService
	 */
	RecordDoneTask(RecordService service) {
		this.service = service;
	}

	/**
	 * 指定执行内容
	 */
	@Override
	public final void run() {
		// The broadcast is sent before stopSelf, so listeners hear of completion before the
		// service shuts down.
		service.sendBroadcast(new Intent(
				"com.evrotia.goscreenlock.theme.timeline.getjar.record.status.done"));
		service.stopSelf();
	}
}
