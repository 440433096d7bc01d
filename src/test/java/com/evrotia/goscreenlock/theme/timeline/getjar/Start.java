/*
 * Renders two screens under Robolectric and saves each as a PNG. lockScreen sets up a location, a
 * battery level and the local weather server before creating PreviewTheme, then waits for the
 * weather broadcast. guide sets up ViewPageActivity. Both call shot, which lays the decor view out
 * at a fixed 720x1280 and writes the bitmap. runStartedServices creates each service that
 * Robolectric recorded as started, because Robolectric does not run them by itself. NATIVE
 * graphics mode is what lets drawing produce real pixels.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.evrotia.goscreenlock.theme.timeline.getjar.guide.ViewPageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import weatherserver.WeatherServer;

/**
 * Start runner (not a test of the suite): shows the app's screens under Robolectric at phone size
 * and writes a PNG of each under the build folder (target/ by default).
 * Run: mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	/**
	 * The lock screen as the locker host shows it, through PreviewTheme, on a device near Shanghai
	 * that runs the services the lock screen starts, with the weather server stand-in up.
	 */
	@Test
	public void lockScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The server listens on the port of the app's configured weather URL, so the app's
		// requests reach it.
		WeatherServer server = WeatherServer.start(Uri.parse(app.getString(R.string.weather_server_url)).getPort());
		try {
			// The permission is granted so that the lock screen may read the last known location.
			shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
			Location location = new Location(LocationManager.NETWORK_PROVIDER);
			location.setLatitude(31.2);
			location.setLongitude(121.5);
			location.setTime(System.currentTimeMillis());
			// Sets a network-provider fix at 31.2, 121.5, timed now.
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
					.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
			// The broadcast is sticky, so a receiver registered later still gets level 85.
			app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 85));
			// A phone runs each service as soon as it is started, before the switches card asks for the states.
			ActivityController<PreviewTheme> lock = Robolectric.buildActivity(PreviewTheme.class).create();
			runStartedServices();
			PreviewTheme activity = lock.start().postCreate(null).resume().visible().get();
			// The weather service fetches on its own thread; its report reaches the card on the main looper.
			long end = System.currentTimeMillis() + 15000;
			// Polls for up to 15 s. Each pass runs newly started services and advances the main
			// looper by 100 ms, and the 20 ms sleep gives the fetch thread real time.
			while (shadowOf(app).getBroadcastIntents().stream().noneMatch(
					i -> "com.evrotia.goscreenlock.theme.timeline.getjar.weatherdfilter".equals(i.getAction()))
					&& System.currentTimeMillis() < end) {
				runStartedServices();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
			}
			// One more second lets the card apply the report. If the wait timed out, the shot is
			// taken anyway.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			shot(activity.getWindow().getDecorView(), "lockscreen.png");
		} finally {
			// The server is stopped even when a step above throws.
			server.stop();
		}
	}

	/** Creates and starts each service that was asked to start, as the device would. */
	private static void runStartedServices() throws ClassNotFoundException {
		Intent started;
		// Loops until the queue is empty, so services started while others are being created run
		// in the same call.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// The class is loaded by name from the intent's component and must be a Service
			// subclass. startCommand passes flags 0 and start id 1.
			Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class),
					started).create().startCommand(0, 1);
		}
	}

	/** The launcher screen: the guide's preview pages and buttons. */
	@Test
	public void guide() throws IOException {
		// setup runs create, start and resume, and makes the activity visible.
		ActivityController<ViewPageActivity> guide = Robolectric.buildActivity(ViewPageActivity.class)
				.setup();
		// Advances the main looper by one second so that posted work runs before the shot.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shot(guide.get().getWindow().getDecorView(), "guide.png");
		guide.pause().stop().destroy();
	}

	/** Lays the view out at 720x1280, draws it and writes it as a PNG into the build folder. */
	static void shot(View view, String name) throws IOException {
		// EXACTLY specs force the size regardless of the window. 720x1280 px is 360x640 dp at
		// xhdpi's density of 2, which matches the qualifiers.
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// build.dir is used when set. Otherwise the folder is basedir plus /target, and with
		// neither property it is ./target.
		File dir = new File(System.getProperty("build.dir", System.getProperty("basedir", ".") + "/target"));
		// mkdirs returns false when the folder already exists, and that result is ignored.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + new File(dir, name));
	}
}
