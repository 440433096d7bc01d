/*
 * Drives the PreviewTheme lock screen under Robolectric on a 360x640dp xhdpi screen, checking the
 * item list, host broadcasts and monitor events, slide gestures, item deletion and the editor
 * card's show/hide buttons. Every test opens the screen through start(), which records the
 * controller so stop() can tear it down afterwards, then moves the paused main looper's clock
 * forward so delayed work runs. Views are found by walking the decor view tree with all() and
 * find(), and on-screen text is compared as one '|'-joined string from texts(). Services the views
 * start are only queued by Robolectric, so runServices() runs them by hand.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.Config;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean.DataType;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.DeleteFileService;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.SaveSettingService;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScrollManager;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.SettingUtil;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.WeatherDataBean;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The lock screen as PreviewTheme hosts it (jobs 1, 2, 3, 7, 8). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every screen start() opened; stop() destroys them and empties the list, so
     * each test ends with none open.
     */
    private final List<ActivityController<PreviewTheme>> started = new ArrayList<>();

    /**
     * Advances the main looper's virtual clock by ms and runs every task due by then; without it
     * nothing posted with a delay would run under the paused looper.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the lock screen and lets the saved items come in. */
    PreviewTheme start() {
        ActivityController<PreviewTheme> c = Robolectric.buildActivity(PreviewTheme.class).setup();
        started.add(c);
        // The tests rely on everything posted at startup being due within these 3000 ms of looper
        // time.
        idle(3000);
        return c.get();
    }

    /** Closes the lock screens still open, as the host does before showing another. */
    @After
    public void stop() {
        for (ActivityController<PreviewTheme> c : started) {
            // Runs the remaining lifecycle steps in Android's order, pause, then stop, then
            // destroy.
            c.pause().stop().destroy();
        }
        // Clearing lets a test call stop() itself and start again, as the slide test does, without
        // @After destroying the same activity a second time.
        started.clear();
    }

    /**
     * Pre-order, depth-first walk: the view itself first, then each child's subtree in child
     * order, so the list order matches the drawing tree and find() returns the first match in that
     * order.
     */
    static <T> List<T> all(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return found;
    }

    static <T> T find(PreviewTheme p, Class<T> type) {
        // With no view of that type on screen, get(0) throws IndexOutOfBoundsException and the
        // test fails there.
        return all(p.getWindow().getDecorView(), type).get(0);
    }

    /**
     * Each TextView's text is followed by '|', e.g. a clock TextView showing "09:30" followed by
     * one date TextView gives "09:30|date|"; the regex and contains checks depend on that
     * separator.
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        for (TextView t : all(v, TextView.class)) {
            sb.append(t.getText()).append('|');
        }
        return sb.toString();
    }

    /** Runs the saving and deleting services that the views started; returns what was started. */
    static List<String> runServices() {
        List<String> names = new ArrayList<>();
        Intent i;
        // getNextStartedService removes each intent from Robolectric's queue, so the loop ends
        // when none remain, and a later call sees only services started since.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            names.add(i.getComponent().getClassName());
            // called directly: a ServiceController would first run the looper's waiting tasks
            if (names.get(names.size() - 1).equals(SaveSettingService.class.getName())) {
                // Only these two services are run, with flags 0 and startId 1; any other started
                // service is just recorded by name.
                Robolectric.buildService(SaveSettingService.class, i).get().onStartCommand(i, 0, 1);
            } else if (names.get(names.size() - 1).equals(DeleteFileService.class.getName())) {
                Robolectric.buildService(DeleteFileService.class, i).get().onStartCommand(i, 0, 1);
            }
        }
        return names;
    }

    /**
     * Simulated horizontal swipe at y = 1000 px: down at fromX, a move halfway, a move at toX and
     * up at toX, 50 ms apart, then a second of looper time for any animation. drag(root, 100, 400)
     * passes through x = 250.
     */
    private static void drag(View root, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // All four events share downTime t; the final 0 is the meta state.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 1000, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 1000, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 1000, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 1000, 0));
        idle(1000);
    }

    @Test
    public void firstRunShowsClockStatusCardsAndDefaultItems() {
        PreviewTheme p = start();
        // container is the TimelineView's list; child 0 is not checked, children 1 to 5 must be
        // the weather, switcher, editor, photo and default note cards in that order.
        ViewGroup list = find(p, TimelineView.class).container;
        assertTrue(list.getChildAt(1) instanceof WeatherForecastView);
        assertEquals(View.VISIBLE, list.getChildAt(2).getVisibility());
        assertTrue(list.getChildAt(2) instanceof SwitcherView);
        assertTrue(list.getChildAt(3) instanceof TimelineEditorView);
        assertTrue(list.getChildAt(4) instanceof PhotoView);
        assertTrue(list.getChildAt(5) instanceof NoteItemView);
        assertEquals(View.VISIBLE, list.getChildAt(5).getVisibility());
        assertTrue(texts(list.getChildAt(5)).contains(app.getString(com.evrotia.goscreenlock.theme.timeline.getjar.R.string.text_default)));
        // The clock's first TextView must read two digits, a colon and two digits, followed by the
        // '|' separator.
        assertTrue(texts(find(p, TimeClockView.class)).matches("\\d\\d:\\d\\d\\|.*"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        assertTrue(texts(find(p, StatusBarView.class)).contains(today));
        // A positive targetHeight shows the photo card got a size for its picture.
        assertTrue(((PhotoView) list.getChildAt(4)).targetHeight > 0);
    }

    @Test
    public void closingRightAfterStartLeavesNoItemToComeIn() {
        // Not tracked in started; the test passes if the 3 s of looper time after destroy throws
        // nothing, so startup work must not touch the destroyed screen.
        Robolectric.buildActivity(PreviewTheme.class).setup().pause().stop().destroy();
        idle(3000);
    }

    @Test
    public void hostEventsUpdateBatteryConfigAndAddNewThemeCard() {
        PreviewTheme p = start();
        // A battery broadcast with level 42 must show up in the status bar as "42%".
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        idle(100);
        assertTrue(texts(find(p, StatusBarView.class)).contains("42%"));
        RootView root = find(p, RootView.class);
        // Each monitor bundle carries a "type" and an int "param"; call, sms and batterystate copy
        // param into the static Config fields.
        root.onMonitor(monitor("call", 3));
        root.onMonitor(monitor("sms", 2));
        root.onMonitor(monitor("batterystate", 1));
        assertEquals(3, Config.callCount);
        assertEquals(2, Config.smsCount);
        assertEquals(1, Config.batteryState);
        ViewGroup list = find(p, TimelineView.class).container;
        // themepreview with param 0 adds no new-theme card; param 1 inserts one, visible, at list
        // position 4.
        root.onMonitor(monitor("themepreview", 0));
        idle(2000);
        assertTrue(all(list, NewThemeView.class).isEmpty());
        root.onMonitor(monitor("themepreview", 1));
        idle(2000);
        assertTrue(list.getChildAt(4) instanceof NewThemeView);
        assertEquals(View.VISIBLE, list.getChildAt(4).getVisibility());
    }

    private static Bundle monitor(String type, int param) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putInt("param", param);
        return b;
    }

    @Test
    public void rightSlideUnlocksShortOneSpringsBackLeftOneMovesBackground() {
        PreviewTheme p = start();
        RootView root = find(p, RootView.class);
        View panel = find(p, ScrollPanelView.class);
        drag(root, 100, 200);
        assertFalse(p.isFinishing());
        assertEquals(0, ((FrameLayout.LayoutParams) panel.getLayoutParams()).leftMargin);
        drag(root, 600, 240);
        // The screen is 720 px wide at xhdpi, so this 360 px leftward drag is half a width and is
        // expected to leave the background at position 0.5.
        assertEquals(0.5f, ScrollManager.scrollPosition, 0.01f);
        assertFalse(p.isFinishing());
        // A 300 px rightward drag passes the unlock point: the unlock broadcast is the last one
        // sent and the screen finishes, unlike the 100 px drag above.
        drag(root, 100, 400);
        assertEquals("com.evrotia.goscreenlock.unlock",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        assertTrue(p.isFinishing());
        // Zeroing the static and restarting shows the 0.5 position comes back from saved settings,
        // not from the field left over in memory.
        ScrollManager.scrollPosition = 0f;
        stop();
        start();
        assertEquals(0.5f, ScrollManager.scrollPosition, 0.01f);
    }

    @Test
    public void deleteButtonRemovesItemFileAndSavedEntry() throws Exception {
        // An empty file is enough for the photo item; the settings file lists the photo bean and
        // the note, each followed by the _SETTING_SPLIT_ separator.
        File photo = new File(app.getFilesDir(), "1.jpg");
        new FileOutputStream(photo).close();
        DataBean note = new DataBean(DataType.TEXT, 1000L, "keep me");
        SettingUtil.writeSettingFile(app, new DataBean(DataType.PHOTO, 2000L, photo.getPath())
                + "_SETTING_SPLIT_" + note + "_SETTING_SPLIT_");
        PreviewTheme p = start();
        // Drains services started while the items loaded, so the later call sees only what the
        // delete started.
        runServices();
        PhotoView item = find(p, PhotoView.class);
        // Tapping the item's icon reveals its delete button, which hides the card and starts
        // DeleteFileService.
        item.icon.performClick();
        assertEquals(View.VISIBLE, item.deleteButton.getVisibility());
        item.deleteButton.performClick();
        idle(1000);
        assertEquals(View.GONE, item.getVisibility());
        assertTrue(runServices().contains(DeleteFileService.class.getName()));
        // Polls up to 250 times 20 ms, five seconds, in case the file is removed on another
        // thread.
        for (int i = 0; i < 250 && photo.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(photo.exists());
        // Reloading from the file must leave only the note, equal to the bean written above.
        SettingUtil.loadSettings(app);
        assertEquals(1, SettingUtil.dataBeans.size());
        assertEquals(note, SettingUtil.dataBeans.get(0));
    }

    @Test
    public void editorCardButtonsHideAndShowCardsAcrossRestarts() {
        PreviewTheme p = start();
        find(p, RootView.class).updateWeatherInfos(weather());
        idle(1000);
        WeatherForecastView weatherCard = find(p, WeatherForecastView.class);
        assertEquals(View.VISIBLE, weatherCard.getVisibility());
        // weather() builds fresh objects, so nulling day 0 here leaves the other updates whole;
        // the card must still show D1 and D2 side by side.
        Bundle dayMissing = weather();
        ((WeatherDataBean) dayMissing.getSerializable("content")).getWeaterThemePreList().set(0, null);
        find(p, RootView.class).updateWeatherInfos(dayMissing);
        assertTrue(texts(weatherCard).contains("D1|D2|"));
        TimelineEditorView editor = find(p, TimelineEditorView.class);
        // Opening the editor needs 1500 ms of looper time before its buttons are used.
        editor.icon.performClick();
        idle(1500);
        // Each button toggles its card; pressing both hides the weather and switcher cards.
        editor.weatherButton.performClick();
        editor.switcherButton.performClick();
        idle(1000);
        assertEquals(View.GONE, weatherCard.getVisibility());
        assertEquals(View.GONE, find(p, SwitcherView.class).getVisibility());

        stop();
        // After a restart the choices still hold, even once a weather update arrives, so they are
        // persisted, and pressing only the switcher button shows that card again while weather
        // stays off.
        p = start();
        find(p, RootView.class).updateWeatherInfos(weather());
        idle(1000);
        assertEquals(View.GONE, find(p, WeatherForecastView.class).getVisibility());
        assertEquals(View.GONE, find(p, SwitcherView.class).getVisibility());
        editor = find(p, TimelineEditorView.class);
        editor.icon.performClick();
        idle(1500);
        editor.switcherButton.performClick();
        idle(1000);
        assertEquals(View.VISIBLE, find(p, SwitcherView.class).getVisibility());
        assertTrue(ScrollManager.switcherEnabled);
        assertFalse(ScrollManager.weatherEnabled);
    }

    /** A weather update as WeatherManager hands it over. */
    private static Bundle weather() {
        // Three forecast days with weather types 2, 3 and 4 and labels D0 to D2, wrapped in one
        // current bean under "content" with a degrees Celsius unit.
        ArrayList<WeatherDataBean> days = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            WeatherDataBean day = new WeatherDataBean();
            day.setmWeatherType(2 + i);
            day.setWeekDate("D" + i);
            days.add(day);
        }
        WeatherDataBean current = new WeatherDataBean();
        current.setWeaterThemePreList(days);
        Bundle b = new Bundle();
        b.putString("unit", "\u00B0C");
        b.putSerializable("content", current);
        return b;
    }
}
