/*
 * Saves four DataBeans through SettingUtil.saveSettings, which starts SaveSettingService. The test
 * runs that service by hand, because Robolectric only records the start, and then reloads the list
 * with loadSettings. The note text holds underscores and a colon, so the round trip checks that
 * these survive the stored format. The record value splits on _CONTENT_SPLIT_ into a duration and
 * a path.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.DataBean.DataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rule the lock screen keeps its saved entries by. */
@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void entriesRoundTripThroughSaveSettingService() {
        List<DataBean> beans = Arrays.asList(
                new DataBean(DataType.TEXT, 1L, "Call Anna at 5_30, then 6:00"),
                new DataBean(DataType.PHOTO, 2L, "2130837598"),
                new DataBean(DataType.PHOTO, 3L, "/data/files/3.jpg"),
                new DataBean(DataType.RECORD, 4L, "2500_CONTENT_SPLIT_/data/files/4.arm"));
        // dataBeans is static, so saveSettings and loadSettings both work on this one list.
        SettingUtil.dataBeans = new ArrayList<>(beans);
        SettingUtil.saveSettings(app);
        // A null here would mean saveSettings started nothing.
        Intent save = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SaveSettingService.class, save).create().startCommand(0, 1);

        SettingUtil.loadSettings(app);
        // assertEquals on the lists compares the entries one by one with DataBean.equals.
        assertEquals(beans, SettingUtil.dataBeans);
        DataBean memo = SettingUtil.dataBeans.get(3);
        // The value 2500_CONTENT_SPLIT_/data/files/4.arm yields 2500 as the duration and the rest
        // as the path.
        assertEquals(2500L, memo.getDuration());
        assertEquals("/data/files/4.arm", memo.getPath());
        assertEquals("Call Anna at 5_30, then 6:00", SettingUtil.dataBeans.get(0).getText());
        // A photo entry whose value is only digits still loads a bitmap wider than zero.
        assertTrue(SettingUtil.dataBeans.get(1).loadBitmap(app).getWidth() > 0);
    }
}
