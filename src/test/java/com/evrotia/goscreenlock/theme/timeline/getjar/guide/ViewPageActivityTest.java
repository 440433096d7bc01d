/*
 * Launches ViewPageActivity through Robolectric and checks what it shows and starts. That covers
 * the pager and its three buttons, its auto-advance, the activity each button opens, and the
 * launcher ad alarms and notification. Every activity made by launch is kept in launched, and
 * stopPagers takes each one through pause, stop and destroy after every test. Buttons are found by
 * their displayed text, so the checks follow the strings resources.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrotia.goscreenlock.theme.timeline.getjar.GOScreenLockInstallDialog;
import com.evrotia.goscreenlock.theme.timeline.getjar.GuideUtils;
import com.evrotia.goscreenlock.theme.timeline.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.RootView;
import com.tapjoy.sdk.android.publisher.TJCOffersWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPageActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<ViewPageActivity>> launched = new ArrayList<>();

	private ViewPageActivity launch(Intent intent) {
		// setup runs create, start, resume and visible, and the controller is kept so it can be
		// torn down after the test.
		launched.add(Robolectric.buildActivity(ViewPageActivity.class, intent).setup());
		return launched.get(launched.size() - 1).get();
	}

	@After
	public void stopPagers() {
		for (ActivityController<ViewPageActivity> controller : launched) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Searches depth-first for the first Button whose text equals text exactly, and returns null
	 * when none matches.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private Button button(ViewPageActivity activity, int textId) {
		// The resource is resolved to the displayed string, so the match follows the current
		// locale's text.
		return button(activity.getWindow().getDecorView(), app.getString(textId));
	}

	@Test
	public void launcherShowsPagerAndButtonsAndAdvances() throws Exception {
		ViewPageActivity activity = launch(new Intent(app, ViewPageActivity.class));
		assertEquals(5, activity.pager.getAdapter().getCount());
		assertTrue(activity.pager.getParent() != null);
		// isShown also requires every ancestor of the button to be visible.
		assertTrue(button(activity, R.string.guide_preview).isShown());
		assertTrue(button(activity, R.string.install_button).isShown());
		assertTrue(button(activity, R.string.guide_buy).isShown());
		int start = activity.pager.getCurrentItem();
		// Waits at most 200 rounds of 20 ms (4 s) for the pager to move on its own. Each round
		// idles the main looper so that posted page changes run.
		for (int i = 0; i < 200 && activity.pager.getCurrentItem() == start; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The pager must move exactly one step, so if it advanced twice during the wait this
		// assertion fails.
		assertEquals(start + 1, activity.pager.getCurrentItem());
	}

	@Test
	public void previewButtonOpensPreviewTheme() {
		button(launch(new Intent(app, ViewPageActivity.class)), R.string.guide_preview).performClick();
		// The next recorded start must be PreviewTheme, and a null here means nothing was started.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PreviewTheme.class.getName(), started.getComponent().getClassName());
		// PreviewTheme is built from that same intent, so its extras reach the activity.
		ActivityController<PreviewTheme> preview = Robolectric.buildActivity(PreviewTheme.class,
				started).setup();
		ViewGroup content = preview.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof RootView);
		preview.pause().stop().destroy();
	}

	@Test
	public void installDialogOpensMarketPage() {
		button(launch(new Intent(app, ViewPageActivity.class)), R.string.install_button).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(GOScreenLockInstallDialog.class.getName(), started.getComponent().getClassName());
		GOScreenLockInstallDialog dialog = Robolectric.buildActivity(GOScreenLockInstallDialog.class,
				started).setup().get();
		// The dialog's own install button has the same text as the guide's button.
		button(dialog.getWindow().getDecorView(), app.getString(R.string.install_button)).performClick();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.evrotia.goscreenlock", market.getDataString());
		// The dialog finishes itself after starting the market view.
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void buyButtonOpensOfferWall() {
		button(launch(new Intent(app, ViewPageActivity.class)), R.string.guide_buy).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(TJCOffersWebView.class.getName(), started.getComponent().getClassName());
		// The URL params carry the package name as app_id.
		assertEquals("app_id=" + app.getPackageName(), started.getStringExtra("URL_PARAMS"));
		assertTrue(started.hasExtra("USER_ID"));
	}

	@Test
	public void firstAdNotificationOpensInstallDialogOnce() {
		// Storage is marked mounted before launch so the ad path sees mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		NotificationManager notifications = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		launch(new Intent(app, ViewPageActivity.class));
		// The earliest scheduled alarm must carry the first launcher ad action.
		ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
		assertEquals(app.getPackageName() + ".action.launcher_ad_first",
				shadowOf(first.operation).getSavedIntent().getAction());

		// Firing the alarm sends its broadcast, and idling lets the receiver post notification id
		// 1.
		alarms.fireAlarm(first);
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf(notifications).getNotification(1);
		Intent popup = shadowOf(notification.contentIntent).getSavedIntent();
		// The notification relaunches with type_download_launcher set to 1, and the default 0
		// would mean the extra is missing.
		assertEquals(1, popup.getIntExtra("type_download_launcher", 0));
		assertTrue(GuideUtils.hasAdShown(app));
		boolean second = false;
		// Any scheduled alarm may carry the second action, since the order is not checked.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			second |= (app.getPackageName() + ".action.launcher_ad_second")
					.equals(shadowOf(alarm.operation).getSavedIntent().getAction());
		}
		assertTrue(second);

		// Launching from the notification intent starts the install dialog and finishes the pager
		// at once.
		ViewPageActivity fromNotification = launch(popup);
		assertEquals(GOScreenLockInstallDialog.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fromNotification.isFinishing());

		notifications.cancelAll();
		// Resending the first broadcast after the ad was shown must post nothing, so the count
		// stays 0.
		app.sendBroadcast(shadowOf(first.operation).getSavedIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void noFirstAdWhenLockerInstalled() {
		// A package named HOST_PACKAGE makes the locker count as installed.
		PackageInfo host = new PackageInfo();
		host.packageName = GuideUtils.HOST_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(host);
		launch(new Intent(app, ViewPageActivity.class));
		// With the locker installed, no alarm is scheduled at launch.
		assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Even a direct first-ad broadcast with mounted storage posts nothing and leaves the shown
		// flag unset.
		app.sendBroadcast(new Intent(app.getPackageName() + ".action.launcher_ad_first"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertFalse(GuideUtils.hasAdShown(app));
	}
}
