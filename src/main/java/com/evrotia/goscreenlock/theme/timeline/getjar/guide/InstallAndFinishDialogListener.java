/*
 * Click handler that shows the install dialog for the guide activity it was built with, then
 * finishes that activity in the same click.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.timeline.getjar.GOScreenLockInstallDialog;

final class InstallAndFinishDialogListener implements View.OnClickListener {
	final ViewPageActivity activity;
	
	InstallAndFinishDialogListener(ViewPageActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		GOScreenLockInstallDialog.show(activity);
		activity.finish();
	}
}
