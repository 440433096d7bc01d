/*
 * Tests the theme purchase screen: the price and the user's points are shown on open, Buy is
 * refused without enough points or without a network, and a successful buy sets purchased in the
 * getjar preferences, broadcasts the getJarResponse action with state success and finishes. The
 * helpers open the screen with URL_PARAMS and USER_ID extras and idle the main looper after
 * opening and after Buy, so posted work has run before the checks.
 */
package com.tapjoy.sdk.android.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.GetJarConfig;
import com.evrotia.goscreenlock.theme.timeline.getjar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TJCOffersWebViewTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private TJCOffersWebView open() {
		Intent intent = new Intent(app, TJCOffersWebView.class).putExtra("URL_PARAMS", "app_id=test")
				.putExtra("USER_ID", "user");
		TJCOffersWebView activity = Robolectric.buildActivity(TJCOffersWebView.class, intent).setup()
				.get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private String text(TJCOffersWebView activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void buy(TJCOffersWebView activity) {
		activity.findViewById(R.id.buytheme).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean purchased() {
		return app.getSharedPreferences("getjar", Context.MODE_PRIVATE).getBoolean("purchased", false);
	}

	private String lastDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void buyWithoutEnoughPointsShowsNotEnoughCoins() {
		TJCOffersWebView activity = open();
		assertEquals(String.valueOf(GetJarConfig.price), text(activity, R.id.coinsnum));
		// The points are shown with a space on each side; none were granted in this test.
		assertEquals(" 0 ", text(activity, R.id.usercoin));

		buy(activity);
		assertEquals(app.getString(R.string.tapjoy_no_enough_coins), lastDialogMessage());
		// A refused buy leaves the button enabled and the screen open.
		assertTrue(activity.findViewById(R.id.buytheme).isEnabled());
		assertFalse(purchased());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void buyWithEnoughPointsRecordsPurchaseAndCloses() {
		h.grantPoints(GetJarConfig.price);
		TJCOffersWebView activity = open();
		assertEquals(" " + GetJarConfig.price + " ", text(activity, R.id.usercoin));

		buy(activity);
		assertTrue(purchased());
		Intent response = null;
		// Keeps the last getJarResponse broadcast if several were sent.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.action.getJarResponse".equals(sent.getAction())) {
				response = sent;
			}
		}
		assertEquals("success", response.getStringExtra("state"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startWithoutExtrasShowsBuyScreen() {
		// Opened with no extras at all, the screen still shows the price.
		TJCOffersWebView activity = Robolectric.buildActivity(TJCOffersWebView.class).setup().get();
		assertEquals(String.valueOf(GetJarConfig.price), text(activity, R.id.coinsnum));
	}

	@Test
	public void withoutNetworkShowsErrorViewAndRefusesToBuy() {
		ConnectivityManager connectivity = (ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		TJCOffersWebView online = open();
		// The network is removed after the screen has opened, so the refusal comes from the check
		// made when Buy is clicked.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		buy(online);
		assertEquals(app.getString(R.string.tapjoy_no_net), lastDialogMessage());

		TJCOffersWebView offline = open();
		// Opened offline, the buy layout is not shown: its button is absent and the content's
		// first child holds the error text.
		assertNull(offline.findViewById(R.id.buytheme));
		ViewGroup content = offline.findViewById(android.R.id.content);
		TextView error = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(app.getString(R.string.tapjoy_no_net), error.getText().toString());
	}
}
