/*
 * Tests the weather path from the lock screen down: WeatherManager hands the cached report to a
 * LifecycleListener and starts WeatherService, which fetches from a local WeatherServer and
 * broadcasts each outcome on the weatherdfilter action. Robolectric records started services
 * without running them, so the tests check the start intent and then build the service themselves.
 * The city comes from WeatherDb and whether to locate it from MyProvider; some tests drive the
 * service's handler directly and read its fields. tearDown destroys the service, stops the manager
 * and the server, releases WeatherManager and restores the default locale.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import static com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.AddCityActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.LifecycleListener;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.WeatherForecastView;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.WeatherManager;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.CityInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/** What the lock screen's weather card was given. */
	private final List<Bundle> cardUpdates = new ArrayList<Bundle>();
	/** Every "...weatherdfilter" broadcast. */
	private final List<Intent> outcomes = new ArrayList<Intent>();
	private WeatherServer server;
	/**
	 * Set only by startLockScreenWeather; stopped in tearDown.
	 */
	private WeatherManager manager;
	private ServiceController<WeatherService> service;
	/**
	 * The default locale before the test, restored in tearDown because one test switches to
	 * Locale.US.
	 */
	private Locale locale;

	@Before
	public void setUp() {
		locale = Locale.getDefault();
		// Registered before each test, so the list holds only this test's broadcasts; tests read
		// them by order of arrival.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				outcomes.add(intent);
			}
		}, new IntentFilter("com.evrotia.goscreenlock.theme.timeline.getjar.weatherdfilter"));
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		if (manager != null) {
			manager.stop();
		}
		WeatherManager.release();
		if (server != null) {
			server.stop();
		}
		Locale.setDefault(locale);
	}

	/**
	 * Saved city, server up: the service the lock screen starts fetches and caches, the card
	 * shows today and the next two days with their icons, and a forced refresh fetches again.
	 */
	@Test
	public void savedCityIsFetchedCachedAndShownThenForcedRefreshFetchesAgain() throws Exception {
		startServer();
		saveCity("CHXX0008", "Beijing", "0");
		ActivityController<PreviewTheme> lockScreen = Robolectric.buildActivity(PreviewTheme.class).setup();
		// Three seconds of main-looper time let the lock screen start the service; the start is
		// then found among the recorded intents and the service is built by hand.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(shadowOf(app).getAllStartedServices().stream()
				.anyMatch(i -> WeatherService.class.getName().equals(i.getComponent().getClassName())));
		createService();

		List<TextView> days = new ArrayList<TextView>();
		// Polls the card until three forecast slots are found and the first has text, that is,
		// until the fetched data has reached the view.
		waitFor(() -> {
			days.clear();
			collect(lockScreen.get().getWindow().getDecorView(), days);
			return days.size() == 3 && days.get(0).getText().length() > 0;
		});
		// Today is taken in Asia/Shanghai, the time zone saved with the city, so the day names
		// match whatever the machine's own zone is.
		LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
		assertEquals(app.getString(R.string.weather_day_of_week_today), days.get(0).getText().toString());
		assertEquals(today.plusDays(2).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
				days.get(2).getText().toString());
		// Beijing's third day is rainy (type 7) in the server's data.
		assertEquals(R.drawable.timeline_weather_rainny,
				shadowOf(days.get(2).getCompoundDrawables()[3]).getCreatedFromResId());
		// The service reports the server's °F values; only the card's bundle is converted.
		WeatherDataBean report = (WeatherDataBean) outcomes.get(0).getSerializableExtra("content");
		assertEquals(46f, report.getmWeatherCurrT(), 0f);
		assertEquals(41f, report.getWeaterThemePreList().get(2).getmWeatherLowT(), 0f);
		// The fetched report was also written to the cache.
		assertEquals("CHXX0008", new WeatherSql(app).loadWeather().getmCityId());

		// Fresh data is fetched again only when forced.
		forceRefresh();
		// The forced refresh adds a second broadcast, and it reports success.
		waitFor(() -> outcomes.size() == 2);
		assertTrue(outcomes.get(1).getBooleanExtra("issucced", false));
		// Ends the lock screen's lifecycle before tearDown destroys the service.
		lockScreen.pause().stop().destroy();
	}

	/** The forecast slots of the weather card. */
	private static void collect(View view, List<TextView> days) {
		// Searches depth first for WeatherForecastView and collects only inside it, so days keep
		// layout order and other TextViews on the screen are skipped.
		if (view instanceof WeatherForecastView) {
			collectText(view, days);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), days);
			}
		}
	}

	private static void collectText(View view, List<TextView> days) {
		// A TextView with a bottom drawable is taken as a day slot, its icon sitting below the day
		// name.
		if (view instanceof TextView && ((TextView) view).getCompoundDrawables()[3] != null) {
			days.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), days);
			}
		}
	}

	/** The cached report reaches the card at the next start before any fetch; English shows °F. */
	@Test
	public void cachedReportIsShownAtStartInFahrenheit() {
		Locale.setDefault(Locale.US);
		saveCity("CHXX0116", "Shanghai", "0");
		WeatherDataBean cached = new WeatherDataBean();
		cached.setmCityId("CHXX0116");
		cached.setmWeatherHighT(58f);
		cached.setWeaterThemePreList(new ArrayList<WeatherDataBean>());
		// The cache is filled before the manager starts; no server runs, so the card update can
		// only come from the cache.
		new WeatherSql(app).update(cached);

		startLockScreenWeather();

		// The update arrives during startLockScreenWeather, with no waiting.
		assertEquals(1, cardUpdates.size());
		// Locale.US set above makes the unit °F, and 58 shows the cached high passed on unchanged.
		assertEquals("\u00B0F", cardUpdates.get(0).getString("unit"));
		assertEquals(58f, ((WeatherDataBean) cardUpdates.get(0).getSerializable("content")).getmWeatherHighT(), 0f);
	}

	/** An unknown city, then a server that is gone: failure in the broadcast, the card untouched. */
	@Test
	public void unknownCityAndServerDownReportFailure() throws Exception {
		startServer();
		saveCity("XXXX0000", "Nowhere", "0");
		startLockScreenWeather();

		// The first outcome is a failure for an id the server does not know, with msg "12".
		waitFor(() -> outcomes.size() == 1);
		assertFalse(outcomes.get(0).getBooleanExtra("issucced", true));
		assertEquals("12", outcomes.get(0).getStringExtra("msg"));

		// Nulling the field keeps tearDown from stopping the server a second time.
		server.stop();
		server = null;
		forceRefresh();
		waitFor(() -> outcomes.size() == 2);
		assertFalse(outcomes.get(1).getBooleanExtra("issucced", true));
		// With the server gone, the forced refresh fails with msg "10".
		assertEquals("10", outcomes.get(1).getStringExtra("msg"));
		assertTrue(cardUpdates.isEmpty());
		// Neither failure reached the card or the cache.
		assertNull(new WeatherSql(app).loadWeather());
	}

	/** Auto-locate with a last known location near Shanghai fetches Shanghai. */
	@Test
	public void autoLocateFetchesNearestCity() throws Exception {
		startServer();
		// No city is saved here; the point is the one AddCityActivityTest expects to resolve to
		// Shanghai.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(31.1);
		location.setLongitude(121.6);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

		startLockScreenWeather();

		waitFor(() -> cardUpdates.size() == 1);
		WeatherDataBean today = (WeatherDataBean) cardUpdates.get(0).getSerializable("content");
		assertEquals("CHXX0116", today.getmCityId());
		assertEquals("Shanghai", today.getmCityName());
	}

	/** Message 4 fetches only for missing, other-city or over-an-hour-old data (or when forced). */
	@Test
	public void locatedCityIsFetchedOnlyWhenDataIsStale() {
		setLocating("0");
		WeatherService weather = createService();
		CityInfo city = new CityInfo("CHXX0008", "Beijing", null, null, null, null);
		// Fields are set directly so the handler sees an auto-locating service already holding
		// Beijing data.
		weather.autoLocate = true;
		weather.weatherData = new WeatherDataBean();
		weather.weatherData.setmCityId("CHXX0008");

		weather.firstRun = true;
		// 59 minutes old is under the hour: the first run is marked done and no fetch starts.
		weather.weatherData.setmBuildTime(System.currentTimeMillis() - 59 * 60 * 1000L);
		weather.handler.sendMessage(weather.handler.obtainMessage(4, city));
		shadowOf(Looper.getMainLooper()).idle();
		// No fetch: a first auto-locate run with data under an hour old is done.
		assertFalse(weather.firstRun);

		weather.firstRun = true;
		// 61 minutes old is over the hour: firstRun stays set and the located city is taken for
		// the fetch.
		weather.weatherData.setmBuildTime(System.currentTimeMillis() - 61 * 60 * 1000L);
		weather.handler.sendMessage(weather.handler.obtainMessage(4, city));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(weather.firstRun);
		assertEquals(city, weather.city);
	}

	/** Failures are broadcast only while a request is pending; the count never drops below 0. */
	@Test
	public void failureIsReportedOnlyWhilePending() {
		setLocating("0");
		WeatherService weather = createService();
		// A freshly created service already counts one pending request.
		assertEquals(1, weather.pendingCount);

		// Two failure messages: only the first finds a pending request, so there is one broadcast
		// and the count stops at 0.
		weather.handler.sendEmptyMessage(12);
		weather.handler.sendEmptyMessage(12);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, outcomes.size());
		assertEquals(0, weather.pendingCount);

		// A forced refresh counts one more pending request.
		forceRefresh();
		assertEquals(1, weather.pendingCount);
	}

	private WeatherService createService() {
		// Only onCreate runs; onStartCommand is not called here.
		service = Robolectric.buildService(WeatherService.class).create();
		return service.get();
	}

	/** What RootViewLoadTask does: the manager shows the cache and starts the service. */
	private void startLockScreenWeather() {
		manager = WeatherManager.getInstance(app, new LifecycleListener() {
			@Override
			public void updateWeatherInfos(Bundle bundle) {
				cardUpdates.add(bundle);
			}

			@Override
			public void onMonitor(Bundle bundle) {
			}

			@Override
			public void onStart(Bundle bundle) {
			}

			@Override
			public void onResume() {
			}

			@Override
			public void onPause() {
			}

			@Override
			public void onStop() {
			}

			@Override
			public void onDestroy() {
			}
		});
		manager.start();
		// The manager's start only records the service intent under Robolectric, so the service is
		// built right after.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(WeatherService.class.getName(), started.getComponent().getClassName());
		createService();
	}

	private void saveCity(String id, String name, String location) {
		// The time zone matters: the first test computes today in Asia/Shanghai.
		WeatherDb.saveCity(app, new CityInfo(id, name, null, "China", "Asia/Shanghai", null));
		setLocating(location);
	}

	/** "1" locates the city, "0" uses the saved one. */
	private void setLocating(String location) {
		ContentValues values = new ContentValues();
		// Written through the provider's insert, which merges with the other settings, as
		// MyProviderTest shows.
		values.put(MyProvider.columnNames[1], location);
		app.getContentResolver().insert(MyProvider.providerUri, values);
	}

	private void forceRefresh() {
		// The refresh action with the force extra; idling delivers it on the main looper and lets
		// the service react.
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.timeline.getjar.weatherreflush");
		intent.putExtra("weather_isforce_reflush", true);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the stand-in through the city pickers' test helper. */
	private void startServer() throws Exception {
		// Reuses the port-retry helper, so a port still held by another run is waited out.
		server = AddCityActivityTest.startServer();
	}
}
