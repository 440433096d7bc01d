/*
 * Builds a plain vertical layout in code: a message and a button whose click opens the locker's
 * market page and closes this screen. The static show starts it as a separate activity from any
 * screen, and the title, message and button label all come from string resources.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog-styled screen telling the user that the theme needs the locker, with a button to its
 * market page. Being an activity, it stays up when the screen that opened it finishes.
 */
public class GOScreenLockInstallDialog extends Activity implements View.OnClickListener {

	/** Opens the dialog over the given screen. */
	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, GOScreenLockInstallDialog.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_name);
		// Converts 16 dp to whole pixels from the display density, e.g. density 2.0 gives 32 px;
		// the cast truncates any fraction.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		TextView message = new TextView(this);
		message.setText(R.string.notification_content);
		layout.addView(message);
		Button install = new Button(this);
		install.setText(R.string.install_button);
		install.setOnClickListener(this);
		layout.addView(install);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// The package id comes from GuideUtils.HOST_PACKAGE, so the market: URI points at the
		// locker host and not at this theme.
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + GuideUtils.HOST_PACKAGE)));
		// finish runs right after the market intent is sent, so the dialog is gone when the user
		// comes back.
		finish();
	}
}
