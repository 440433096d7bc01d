/*
 * Click handler that shows the install dialog for its guide activity and leaves the activity open,
 * unlike the listeners that also finish it.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.timeline.getjar.GOScreenLockInstallDialog;

final class InstallClickListener implements View.OnClickListener {
	final ViewPageActivity activity;
	
	InstallClickListener(ViewPageActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
    	GOScreenLockInstallDialog.show(activity);
	}
}
