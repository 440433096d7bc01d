/*
 * Checks the three-step locate chain that WeatherFetcher.refresh() starts, driving shadowed
 * connectivity and location providers and the main looper's clock to move between steps. Results
 * arrive as messages on a main-looper handler that keeps copies in messages. One test lets every
 * step run out; the other feeds a GPS fix and has it resolved against a local WeatherServer.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location;

import static com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.AddCityActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.WeatherFetcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import weatherserver.WeatherServer;

/** The locate chain as WeatherFetcher runs it: step 1 cell, 2 network (15 s), 3 GPS (50 s). */
@RunWith(RobolectricTestRunner.class)
public class LocationFinderTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow used to enable providers, inspect registered listeners and deliver simulated fixes.
	 */
	private final ShadowLocationManager locations = shadowOf(
			(LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	/** Messages the fetcher's chain sends: 2 lookup failed, 4 city, 5 nothing found. */
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A copy is kept because the looper recycles the original message once handleMessage
			// returns.
			messages.add(Message.obtain(msg));
		}
	};
	private WeatherServer server;

	@After
	public void tearDown() {
		// Only the fix test starts a server.
		if (server != null) {
			server.stop();
		}
	}

	/** No network and no location: every step falls through, the last ends with message 5. */
	@Test
	public void withoutNetworkOrLocationEachStepFallsThrough() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		new WeatherFetcher(app, handler, null).refresh();
		// After 1 s the first step has already failed and the second has registered one network
		// listener.
		idleFor(1);
		// Step 1 (cell) fails at once without network; step 2 waits for the network provider.
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

		// 16 s in total passes the 15 s network wait: its listener is removed, a GPS listener
		// takes over, and no message has been sent yet.
		idleFor(15);
		assertTrue(locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		assertTrue(messages.isEmpty());

		// 66 s in total passes the 50 s GPS wait; the only message is 5, nothing found.
		idleFor(50);
		assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
		assertEquals(1, messages.size());
		assertEquals(5, messages.get(0).what);
	}

	/** A fix from a later step is turned into the nearest city; a switched-off source is skipped. */
	@Test
	public void fixIsResolvedToNearestCityByTheServer() throws Exception {
		// The fetcher's nearest-city lookup goes to this local server on port 8642.
		server = WeatherServer.start(8642);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		new WeatherFetcher(app, handler, null).refresh();
		// Step 1 finds no last known location, step 2's source is off, step 3 waits for GPS.
		idleFor(1);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.6);
		fix.setLongitude(104.0);
		// Delivers the fix to the GPS listener registered by the third step.
		locations.simulateLocation(fix);

		// The server reply comes off the main thread, so the test waits for the first message
		// instead of idling a fixed time.
		waitFor(() -> !messages.isEmpty());
		assertEquals(4, messages.get(0).what);
		assertEquals("CHXX0016", ((CityInfo) messages.get(0).obj).getCityId());
		// Once the fix is used the GPS listener is removed.
		assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
