/*
 * Samples the recorder's peak amplitude, turns it into a coarse volume level, broadcasts that
 * level, and posts service.tickRunnable again after 100 ms while a recorder exists.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Intent;

/**
 * 录音回调
 * 
 * @see RecordService
 */

final class RecordVolumeTask implements Runnable {

	/** 上级RecordService实例 */
	final RecordService service;

	/**
	 * @see RecordService
	 */
	RecordVolumeTask(RecordService service) {

		this.service = service;
	}

	/**
	 * 指定执行内容
	 */
	@Override
	public final void run() {
		if (service.recorder != null) {

			// Example: a peak of 6000 becomes 10, 20*log10(10) gives 20, and 20/3 gives level 6.
			// Any peak below 1200 gives level 0.
			int maxAmplitude = service.recorder.getMaxAmplitude() / 600;

			int volume = 0;
			if (maxAmplitude > 1) {
				volume = (int) (20 * Math.log10(maxAmplitude));
			}

			Intent intent = new Intent(
					"com.evrotia.goscreenlock.theme.timeline.getjar.record.status.volumn");
			intent.putExtra("record_volumn", volume / 3);
			service.sendBroadcast(intent);
			// Once recorder is null, this code posts no further tick.
			service.handler.postDelayed(service.tickRunnable, 100L);
		}
	}
}
