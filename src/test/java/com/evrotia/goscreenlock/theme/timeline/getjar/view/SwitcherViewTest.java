/*
 * Exercises the switcher card's five buttons end to end: the card asks SwitcherService for state,
 * each tap goes to the service, which changes a shadowed system setting and broadcasts the new
 * state back, and the test checks the setting, the card's state fields and its icon. Each test
 * sets its starting conditions on the shadows first and only then calls showCard(), because the
 * service reads the current state when the card first asks. Icons are compared by the drawable
 * resource id they were created from, and tearDown releases both card and service.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler.BrightnessSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** Taps on the switcher card: SwitcherView → SwitcherService → handler → state broadcast → icon. */
@RunWith(RobolectricTestRunner.class)
public class SwitcherViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SwitcherView card;
    private ServiceController<SwitcherService> service;

    /** Shows the card, starts the service it asks for and lets its state request run. */
    private void showCard() {
        // The card is built on the application context and set as a plain activity's content so it
        // is attached to a window.
        card = new SwitcherView(app);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(card);
        // Robolectric only queues the service the card started, so the test takes that intent and
        // creates and starts the service itself.
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(SwitcherService.class, started).create().startCommand(0, 1);
        // 300 ms of looper time lets the card's first state request and the reply broadcast
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @After
    public void tearDown() {
        // Every test calls showCard(), so both card and service are set here.
        card.onDestroy();
        service.destroy();
    }

    private void tap(int index) {
        // Idling after the click lets the service act and its state broadcast reach the card
        // before any assert.
        card.switchViews[index].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int icon(int index) {
        // Resolves the button's current drawable back to the resource id it was loaded from.
        return shadowOf(card.switchViews[index].getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wifiTurnsOnAndOff() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Starting with Wi-Fi off, each tap flips it, with switchStates[0] and the icon following.
        wifi.setWifiEnabled(false);
        showCard();
        tap(0);
        assertTrue(wifi.isWifiEnabled());
        assertTrue(card.switchStates[0]);
        assertEquals(R.drawable.timeline_switcher_wifi_on, icon(0));
        tap(0);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.timeline_switcher_wifi_off, icon(0));
    }

    @Test
    public void refusedWifiAsksLockerToOpenSettings() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // With Wi-Fi not modifiable the toggle fails, so the state stays off.
        shadowOf(wifi).setWifiModifiable(false);
        showCard();
        tap(0);
        assertFalse(wifi.isWifiEnabled());
        // the state broadcast turns the locally flipped icon back
        assertEquals(R.drawable.timeline_switcher_wifi_off, icon(0));
        // The loop keeps the last unlock broadcast sent, which must carry type 3 and, inside a
        // bundle under "shareIntent", an intent for the system settings package.
        Intent unlock = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.evrotia.goscreenlock.unlock".equals(i.getAction())) {
                unlock = i;
            }
        }
        assertEquals(3, unlock.getIntExtra("type", 0));
        Bundle bundle = unlock.getBundleExtra("shareIntent");
        Intent settings = bundle.getParcelable("shareIntent");
        assertEquals("com.android.settings", settings.getPackage());
    }

    @Test
    public void mobileDataToggles() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        showCard();
        // Mobile data starts off under the shadow and each tap flips it.
        assertFalse(phone.isDataEnabled());
        tap(1);
        assertTrue(phone.isDataEnabled());
        assertEquals(R.drawable.timeline_switcher_gprs_on, icon(1));
        tap(1);
        assertFalse(phone.isDataEnabled());
        assertEquals(R.drawable.timeline_switcher_gprs_off, icon(1));
    }

    @Test
    public void brightnessStepsAutoLowHalfFull() {
        // Starting in automatic mode, taps step through manual 30, 128 and 255 with the low, half
        // and full icons and brightnessLevel 1 to 3; a fourth tap returns to automatic.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        showCard();
        assertEquals(R.drawable.timeline_switcher_brightness_auto, icon(2));
        int[] values = {30, 128, 255};
        int[] icons = {R.drawable.timeline_switcher_brightness_low,
                R.drawable.timeline_switcher_brightness_half, R.drawable.timeline_switcher_brightness_full};
        for (int i = 0; i < 3; i++) {
            tap(2);
            assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(
                    app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
            assertEquals(values[i], Settings.System.getInt(app.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, -1));
            assertEquals(icons[i], icon(2));
            assertEquals(i + 1, card.brightnessLevel);
            // the started activity puts the level on the screen and closes
            Intent apply = shadowOf(app).getNextStartedActivity();
            assertEquals(BrightnessSettingActivity.class.getName(), apply.getComponent().getClassName());
            Activity applied = Robolectric.buildActivity(BrightnessSettingActivity.class, apply).setup().get();
            // The window brightness is the level scaled to 0..1, e.g. 128 / 255 is about 0.502.
            assertEquals(values[i] / 255f, applied.getWindow().getAttributes().screenBrightness, 0.001f);
            // 20 ms of looper time is enough for the activity to finish itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue(applied.isFinishing());
        }
        tap(2);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(
                app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(R.drawable.timeline_switcher_brightness_auto, icon(2));
    }

    @Test
    public void flashlightLightsAndUnlightsTheTorch() {
        // The flashlight button shows only when the package manager reports a camera flash; the
        // next test leaves the feature off and expects it gone.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        showCard();
        assertEquals(View.VISIBLE, card.switchViews[3].getVisibility());
        tap(3);
        // torchOn is static on the service, so it is read directly rather than through the card.
        assertTrue(SwitcherService.torchOn);
        assertEquals(R.drawable.timeline_switcher_flashlight_on, icon(3));
        tap(3);
        assertFalse(SwitcherService.torchOn);
        assertEquals(R.drawable.timeline_switcher_flashlight_off, icon(3));
    }

    @Test
    public void flashlightHiddenWithoutFlash() {
        showCard();
        assertEquals(View.GONE, card.switchViews[3].getVisibility());
    }

    @Test
    public void ringerCyclesNormalVibrateSilent() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        showCard();
        // The ringer cycles normal, vibrate, silent and back to normal, one step per tap, with a
        // matching icon each time.
        assertEquals(R.drawable.timeline_switcher_sound_on, icon(4));
        tap(4);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.timeline_switcher_vibrate, icon(4));
        tap(4);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.timeline_switcher_mute, icon(4));
        tap(4);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(R.drawable.timeline_switcher_sound_on, icon(4));
    }
}
