/*
 * Drives the city picker through its views on Robolectric: name searches against a local
 * WeatherServer on port 8642, paging through results, picking one, the Popular locations and
 * Browse by location screens, and locating the current city. A pick is checked through
 * WeatherDb.getCurrentCity and by the picker finishing. Searching and locating run on other
 * threads, so the tests poll with waitFor, which pumps the main looper until a condition holds.
 * Tests that need the server keep it in the server field, and tearDown stops it so the next test
 * can bind the same port.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import weatherserver.WeatherServer;

/** AddCityActivity and the two screens it opens, against the weather server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddCityActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Null in tests that run without a server; tearDown stops it only when it was set.
	 */
	private WeatherServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/** "san" matches 15 cities: page 1 lists 10 and a next-page row, page 2 the other 5. */
	@Test
	public void searchPagesAndPickSavesAndCloses() throws Exception {
		server = startServer();
		AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.add_city_list);

		search(activity, "san");
		// Ten cities plus the next-page row give 11 rows; the count is polled because the results
		// arrive from the search thread.
		waitFor(() -> list.getAdapter().getCount() == 11);
		assertEquals("Sanya", list.getAdapter().getItem(0));

		// Position 10 is the next-page row; page 2 replaces the rows with the remaining 15 - 10 =
		// 5 cities, and there is no further next-page row.
		list.performItemClick(null, 10, 10);
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals("Santiago", list.getAdapter().getItem(0));

		// Row 1 of page 2 is picked; the checks read WeatherDb right after the click, so the pick
		// must be saved during the click itself.
		list.performItemClick(null, 1, 1);
		assertEquals("DRXX0009", WeatherDb.getCurrentCity(app).getCityId());
		assertEquals("Santo Domingo", WeatherDb.getCurrentCity(app).getCityName());
		assertTrue(activity.isFinishing());
	}

	/** The soft keyboard's Done searches like the search button. */
	@Test
	public void keyboardDoneSearches() throws Exception {
		server = startServer();
		AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		EditText input = (EditText) activity.findViewById(R.id.add_city_search_input);
		input.setText("san");
		// IME_ACTION_DONE goes through the input's editor-action path; 11 rows mean page 1 of
		// "san" was loaded just as with the button.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		ListView list = (ListView) activity.findViewById(R.id.add_city_list);
		waitFor(() -> list.getAdapter().getCount() == 11);
	}

	@Test
	public void emptySearchToastsAndNoMatchShowsTips() throws Exception {
		server = startServer();
		AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		View emptyLabel = activity.findViewById(R.id.add_city_empty_label);

		// The toast is read right after the click with no waitFor, so an empty name must be turned
		// down on the main thread before any request.
		search(activity, "");
		assertEquals(app.getString(R.string.addcity_search_input_default), ShadowToast.getTextOfLatestToast());

		search(activity, "zzz");
		// A name with no matches shows the empty label and the first search tip instead of rows.
		waitFor(() -> emptyLabel.getVisibility() == View.VISIBLE);
		TextView tip = (TextView) activity.findViewById(R.id.add_city_search_tip_1);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals(app.getString(R.string.search_tip_1), tip.getText().toString());
	}

	/** A server that drops every connection: the search ends in the server-error toast. */
	@Test
	public void serverFailureShowsErrorToast() throws Exception {
		// The app's request reaches a socket that closes at once, so the search fails without any
		// reply.
		ServerSocket broken = startBrokenServer();
		try {
			AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
			search(activity, "paris");
			String error = app.getString(R.string.addcity_search_server_error);
			waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			broken.close();
		}
	}

	/** Popular locations and Browse by location each save the picked city and close both screens. */
	@Test
	public void popularAndBrowsePickSaveAndCloseBoth() {
		AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		((ListView) activity.findViewById(R.id.add_city_list)).performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		PopularcityActivity popular = Robolectric
				.buildActivity(PopularcityActivity.class, started.intent).setup().get();
		assertEquals("Tokyo", popular.cityList.get(3).getCityName());
		popular.listView.performItemClick(null, 3, 3);
		assertEquals("JAXX0085", WeatherDb.getCurrentCity(app).getCityId());
		assertTrue(popular.isFinishing());
		// Feeding the picker screen's result back is what makes AddCityActivity finish as well.
		shadowOf(activity).receiveResult(started.intent, shadowOf(popular).getResultCode(),
				shadowOf(popular).getResultIntent());
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		((ListView) activity.findViewById(R.id.add_city_list)).performItemClick(null, 1, 1);
		started = shadowOf(activity).getNextStartedActivityForResult();
		// Row 1 opens Browse by location.
		assertEquals(BrowseCityActivity.class.getName(), started.intent.getComponent().getClassName());
		BrowseCityActivity browse = Robolectric.buildActivity(BrowseCityActivity.class, started.intent).setup().get();
		ListView countries = browse.listView;
		assertEquals("United States", countries.getAdapter().getItem(8));
		// Picking United States refills the same list with 10 rows of the next level; row 1 there
		// is the city that gets saved.
		countries.performItemClick(null, 8, 8);
		assertEquals(10, countries.getAdapter().getCount());
		countries.performItemClick(null, 1, 1);
		assertEquals("USCA0638", WeatherDb.getCurrentCity(app).getCityId());
		assertTrue(browse.isFinishing());
		shadowOf(activity).receiveResult(started.intent, shadowOf(browse).getResultCode(),
				shadowOf(browse).getResultIntent());
		assertTrue(activity.isFinishing());
	}

	/** The current-city row locates, offers the nearest city, and Add saves it. */
	@Test
	public void locateOffersFoundCityAndAddSavesIt() throws Exception {
		server = startServer();
		// Set before the activity is built, so the location is already there when the current-city
		// row is clicked; 31.1, 121.6 is expected to resolve to Shanghai.
		setLastKnownLocation(app, 31.1, 121.6);
		AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();

		activity.findViewById(R.id.add_city_title_curcity).performClick();
		AlertDialog dialog = waitForDialog();
		assertEquals(String.format(app.getString(R.string.addcity_gps_result_ok), "Shanghai,Shanghai(China)"),
				shadowOf(dialog).getMessage());
		// The positive button is Add; idling the main looper lets any work posted by the click run
		// before the checks.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("CHXX0116", WeatherDb.getCurrentCity(app).getCityId());
		assertTrue(activity.isFinishing());
	}

	/** With no location anywhere, steps 1, 2 and 3 each fail and the last says so. */
	@Test
	public void noLocationFallsThroughEveryStepToNoResult() throws Exception {
		// Permission is granted but no provider has a last known location, so every step comes up
		// empty.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();

		activity.findViewById(R.id.add_city_title_curcity).performClick();
		// The target view is hidden while locating and must come back when locating ends.
		assertEquals(View.GONE, activity.findViewById(R.id.add_city_target).getVisibility());
		// Advances the paused main looper's clock by 70 seconds, so delayed work posted for the
		// locating steps runs without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
		assertEquals(app.getString(R.string.addcity_gps_result_no),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.add_city_target).getVisibility());
		// The row is clickable again, so a new locate can be started.
		assertTrue(activity.findViewById(R.id.add_city_title_curcity).isClickable());
	}

	/**
	 * Does not wait; callers poll with waitFor when the outcome comes from the search thread.
	 */
	private static void search(AddCityActivity activity, String name) {
		((EditText) activity.findViewById(R.id.add_city_search_input)).setText(name);
		activity.findViewById(R.id.add_city_search_submit).performClick();
	}

	/** Holds the app's server port with a server that drops every connection. */
	static ServerSocket startBrokenServer() throws Exception {
		// Retries the bind every 300 ms; the assertion fails the test once the bind has failed 101
		// times, about 30 seconds of waiting.
		for (int i = 0;; i++) {
			try {
				// The same port startServer uses, so the app's search connects here.
				final ServerSocket socket = new ServerSocket(8642);
				new Thread(() -> {
					try {
						while (true) {
							// Each connection is closed as soon as it is accepted; closing the
							// socket in the test makes accept throw, which ends the thread.
							socket.accept().close();
						}
					} catch (Exception e) {
						// closed by the test
					}
				}).start();
				return socket;
			} catch (BindException e) {
				assertTrue(i < 100);
				Thread.sleep(300);
			}
		}
	}

	static void setLastKnownLocation(Application app, double lat, double lon) {
		// Grants coarse location and sets a last known network location stamped with the current
		// time, so the app's lookup finds it.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	static AlertDialog waitForDialog() throws InterruptedException {
		// Polls until any dialog has been shown, then returns the latest one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Starts the stand-in on the app's port, waiting while another build's test holds it. */
	static WeatherServer startServer() throws Exception {
		for (int i = 0;; i++) {
			try {
				return WeatherServer.start(8642);
			} catch (BindException e) {
				// Same bound as startBrokenServer: up to 100 retries 300 ms apart before the test
				// fails.
				assertTrue(i < 100);
				Thread.sleep(300);
			}
		}
	}

	/** Runs the main looper until cond holds (searching and locating run on their own threads). */
	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// Fails after 15 seconds; each pass idles the main looper first, so results posted by
		// worker threads are delivered before the condition is checked.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The short sleep gives the background threads time to post their results.
			Thread.sleep(20);
		}
	}
}
