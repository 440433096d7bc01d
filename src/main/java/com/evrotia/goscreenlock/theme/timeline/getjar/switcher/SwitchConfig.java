package com.evrotia.goscreenlock.theme.timeline.getjar.switcher;

import android.os.Build;

/**
 * Switch settings that depend on the platform.
 */
public final class SwitchConfig {

    /**
     * From Android 4.2 on, only the system may write the airplane mode setting, so the airplane
     * switch opens its settings screen instead.
     */
    public static boolean openAirplaneSettings = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

}
