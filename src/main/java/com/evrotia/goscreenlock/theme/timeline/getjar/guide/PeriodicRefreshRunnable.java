/*
 * Background loop that sends a what=4 message to the activity's handler every 1.5 seconds. It
 * stops once the activity's stopped flag is set or the thread is interrupted.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.guide;

import android.os.Message;

final class PeriodicRefreshRunnable implements Runnable {
	final ViewPageActivity activity;
	
	PeriodicRefreshRunnable(ViewPageActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		while(!activity.stopped && !Thread.currentThread().isInterrupted()) {
			try {
				Message msg = new Message();
				msg.what = 4;
				activity.handler.sendMessage(msg);
				Thread.sleep(1500L);
			} catch (InterruptedException e) {
				// Restoring the interrupt flag lets the loop condition see it and exit.
				Thread.currentThread().interrupt();
			}
		}		
	}
}
