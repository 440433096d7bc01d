package com.evrotia.goscreenlock.theme.timeline.getjar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

/**
 * Start runner (not a test of the suite): shows the app's screens under Robolectric at phone size
 * and writes a PNG of each under the build folder (target/ by default).
 * Run: mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	/** The lock screen as the locker host shows it, through PreviewTheme. */
	@Test
	public void lockScreen() throws IOException {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 85));
		PreviewTheme activity = Robolectric.buildActivity(PreviewTheme.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		shot(activity.getWindow().getDecorView(), "lockscreen.png");
	}

	/** The launcher screen: the guide's preview pages and buttons. */
	@Test
	public void guide() throws IOException {
		ActivityController<ViewPageActivity> guide = Robolectric.buildActivity(ViewPageActivity.class)
				.setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shot(guide.get().getWindow().getDecorView(), "guide.png");
		guide.pause().stop().destroy();
	}

	/** Lays the view out at 720x1280, draws it and writes it as a PNG into the build folder. */
	static void shot(View view, String name) throws IOException {
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("build.dir", System.getProperty("basedir", ".") + "/target"));
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + new File(dir, name));
	}
}
