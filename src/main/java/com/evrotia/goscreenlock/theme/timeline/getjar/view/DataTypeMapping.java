/*
 * Holds the string values of the "type" bundle key that the views' onMonitor handlers compare
 * against.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

final class DataTypeMapping {
    public static final String TYPE_BATTERY_LEVEL = "batterylevel";
    public static final String TYPE_THEME_PREVIEW = "themepreview";

}
