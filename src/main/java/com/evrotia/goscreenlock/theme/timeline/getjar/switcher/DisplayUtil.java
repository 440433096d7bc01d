/*
 * Keeps screen density and size values in static fields and converts dip to pixels with them.
 * Density starts at 1, so conversions return the dip value unchanged until something sets it.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher;

import java.lang.reflect.Method;

public final class DisplayUtil {

    public static float density = 1;

    public static int fontSize = 15;

    private static Class propertyClass = null;
    private static Method getMethod = null;
    private static Method setMethod = null;

    public static float cachedWidth = -1f;
    public static float cachedHeight = -1f;

    public static int dipToPx(float dip) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5 =
        // 5 px.
        return (int) (dip * density + 0.5f);
    }

}
