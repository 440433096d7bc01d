/*
 * Looks up the user-visible label of an activity from its package and class name through the
 * PackageManager. If the component cannot be found, the stack trace is printed and the placeholder
 * "none" is returned instead.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class ActivityLabels {

    public static String getActivityLabel(Context context, String packageName, String name) {
        String label = "none";
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 asks only for the basic ActivityInfo, which is enough for loadLabel.
            ActivityInfo activityInfo = pm.getActivityInfo(new ComponentName(packageName, name), 0);
            label = activityInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

}
