/*
 * Subclasses Android's DeviceAdminReceiver without overriding anything, so every device-admin
 * callback keeps its inherited behavior.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.app.admin.DeviceAdminReceiver;

public class LockScreenReceiver extends DeviceAdminReceiver {

}
