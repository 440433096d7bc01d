/*
 * Creates SwitcherService before each test and destroys it after. toggle sends the switch
 * broadcast with switch_state 1 and a switch type, then idles the main looper so the broadcast is
 * delivered. states collects the STATUS1 extra of every recorded broadcast with a given action, in
 * order. The test checks that type 11 flips the GPS provider on each toggle and reports the new
 * state on name_switch_gps_change.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/** The `…getjar.switch` broadcast into SwitcherService for GPS, which the card does not show. */
@RunWith(RobolectricTestRunner.class)
public class SwitcherServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SwitcherService> service;

    @Before
    public void startService() {
        // Only create runs here, and no start command is sent.
        service = Robolectric.buildService(SwitcherService.class).create();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    private void toggle(int type) {
        Intent intent = new Intent("com.evrotia.goscreenlock.theme.timeline.getjar.switch");
        intent.putExtra("switch_state", 1);
        intent.putExtra("switch_type", type);
        app.sendBroadcast(intent);
        // Idling delivers the broadcast, which is queued on the main looper, before the caller
        // checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** STATUS1 of every broadcast with this action, in order. */
    private List<Integer> states(String action) {
        List<Integer> list = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                // A broadcast without STATUS1 is recorded as -1.
                list.add(i.getIntExtra("STATUS1", -1));
            }
        }
        return list;
    }

    @Test
    public void gpsTogglesLocationAndReportsState() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS must be enabled when the test starts, since the first toggle is expected to turn it
        // off.
        assertTrue(lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
        // Type 11 with state 1 turns GPS off when it is on, and on when it is off, as the two
        // checks show.
        toggle(11);
        assertFalse(lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
        // The first report is 0, for off.
        assertEquals(Integer.valueOf(0), states("name_switch_gps_change").get(0));
        toggle(11);
        assertTrue(lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
        List<Integer> gps = states("name_switch_gps_change");
        // The newest report is 1, for on.
        assertEquals(Integer.valueOf(1), gps.get(gps.size() - 1));
        // the retry never fired: the location mode write was confirmed
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Comparing the counts catches any extra report a later retry would add.
        assertEquals(gps.size(), states("name_switch_gps_change").size());
    }
}
