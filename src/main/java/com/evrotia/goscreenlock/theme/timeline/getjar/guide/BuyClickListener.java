/*
 * On click, starts the offer-wall web view from the guide activity it holds. It passes this app's
 * package as app_id in URL_PARAMS and the device's ANDROID_ID as USER_ID.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.guide;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.tapjoy.sdk.android.publisher.TJCOffersWebView;

/**
 * Opens the offer wall to buy the theme with points, for this app and this device's user.
 */
final class BuyClickListener implements View.OnClickListener {
	final ViewPageActivity activity;

	BuyClickListener(ViewPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, TJCOffersWebView.class);
		intent.putExtra("URL_PARAMS", "app_id=" + activity.getPackageName());
		// ANDROID_ID is the same on every click from this device, so each visit to the wall
		// carries the same user id.
		intent.putExtra("USER_ID", Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID));
		activity.startActivity(intent);
	}
}
