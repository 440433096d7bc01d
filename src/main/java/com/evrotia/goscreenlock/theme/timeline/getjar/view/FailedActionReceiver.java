/*
 * Handles broadcasts saying a quick switch could not be toggled. It points the host view's shared
 * intent at a system settings screen, then sends an unlock broadcast that carries that intent. The
 * action name picks the screen. Wi-Fi and Bluetooth use their own settings activity when the label
 * lookup succeeds, and the settings package otherwise. Mobile data and ringer failures use the
 * settings package. Any exception is caught and printed.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.timeline.getjar.switcher.ActivityLabels;

/**
 * SwitcherView registers this receiver for the four failure actions and unregisters it in its
 * onDestroy.
 */
final class FailedActionReceiver extends BroadcastReceiver {
    final SwitcherView host;

    FailedActionReceiver(SwitcherView switcherView) {
        host = switcherView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Intent failedIntent = null;
            String action = intent.getAction();

            try {
                if (action != null) {
                    // A component left from an earlier failure would win over setPackage.
                    host.shareIntent.setComponent(null);
                    // An action matching no branch still forwards shareIntent, with its component
                    // cleared but any package and flags from an earlier failure kept.
                    if (intent.getAction().equals("name_failed_wifi_change")) {
                        // wifi
                        String name = ActivityLabels.getActivityLabel(host.getContext(), "com.android.settings", "com.android.settings.wifi.WifiSettings");
                        // A label of "none" is taken to mean the specific activity is absent, so
                        // the generic settings package is used instead.
                        if (!name.equalsIgnoreCase("none")) {
                            // shareIntent is one object reused for every failure; its component
                            // is cleared above before each one.
                            host.shareIntent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                        } else {
                            // With only a package set on the ACTION_MAIN intent, the platform is
                            // left to resolve which settings activity opens.
                            host.shareIntent.setPackage("com.android.settings");
                        }
                        host.shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    } else if (intent.getAction().equals("name_failed_apn_change")) {
                        // gprs
                        host.shareIntent.setPackage("com.android.settings");
                        host.shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (intent.getAction().equals("name_failed_bluth_change")) {
                        // bluetooth
                        String name = ActivityLabels.getActivityLabel(host.getContext(), "com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
                        if (!name.equalsIgnoreCase("none")) {
                            host.shareIntent.setClassName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
                        } else {
                            host.shareIntent.setPackage("com.android.settings");
                        }
                    } else if (intent.getAction().equals("name_failed_ring_change")) {
                        // ring
                        host.shareIntent.setPackage("com.android.settings");
                        host.shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The broadcast below carries this settings intent wrapped in a Bundle under
                    // "shareIntent" and tagged with type 3.
                    failedIntent = host.shareIntent;
                    // 发送广播,进行跳转过渡
                    Context c = host.getContext();
                    // Sent from the host view's context. Its extras are theme (this package's
                    // name), type, the bundled intent, and explicit null action, pkgname and
                    // classname entries.
                    final Intent broadcastIntent = new Intent("com.evrotia.goscreenlock.unlock");
                    broadcastIntent.putExtra("theme",
                            c.getPackageName());
                    if (failedIntent != null && failedIntent instanceof Intent) {
                        broadcastIntent.putExtra("type",
                                3);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("shareIntent", failedIntent);
                        broadcastIntent.putExtra("shareIntent", bundle);
                    } else if (failedIntent != null && (Object) failedIntent instanceof PendingIntent) {
                        broadcastIntent.putExtra("type",
                                4);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("shareIntent", (PendingIntent) (Object) failedIntent);
                        broadcastIntent
                                .putExtra("shareIntent", bundle);
                    } else {
                        broadcastIntent.putExtra("type",
                                0);
                    }
                    broadcastIntent.putExtra("action", (String) null);
                    broadcastIntent.putExtra("pkgname", (String) null);
                    broadcastIntent.putExtra("classname", (String) null);
                    c.sendBroadcast(broadcastIntent);
                }
            } catch (Exception e) {
                // A failure only prints a stack trace, and nothing is broadcast if it happens
                // before sendBroadcast.
                e.printStackTrace();
            }
        }
    }
}
