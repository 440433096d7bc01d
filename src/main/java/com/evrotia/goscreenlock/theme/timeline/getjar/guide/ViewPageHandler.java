/*
 * Handler that turns each what=4 tick from the refresh loop into a call moving the guide activity
 * to its next page; other codes are ignored.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.guide;

import android.os.Handler;
import android.os.Message;

final class ViewPageHandler extends Handler {
	final ViewPageActivity activity;
	
	ViewPageHandler(ViewPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
		    ViewPageActivity.showNextPage(activity);
			break;
		default:
			break;
		}
	}
}
