/*
 * Click handler that starts the theme preview activity from the guide activity with the new-task
 * flag set; the guide activity itself stays open.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.guide;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.timeline.getjar.PreviewTheme;

final class PreviewThemeListener implements View.OnClickListener {
	final ViewPageActivity activity;
	
	PreviewThemeListener(ViewPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
    	Intent lockerIntent = new Intent(activity, PreviewTheme.class);
		lockerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(lockerIntent);
	}
}
