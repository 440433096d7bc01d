/*
 * A started service that owns the quick switches. onCreate builds handlers for codes 20, 21, 5, 11
 * and 14 through HandlerFactory, places a FlashTorchSurface in a 1×1 overlay window, and registers
 * a SwitchStateReceiver for the switch action, guarded by a permission. The receiver uses the
 * package-private fields directly. torchSurface is created before the receiver is registered
 * because the receiver calls it without a null check. onDestroy reverses everything: it
 * unregisters the receiver, releases the handlers, and turns off and removes the torch surface.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler.FlashTorchSurface;
import com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler.HandlerFactory;
import com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler.SwitchHandler;

public class SwitcherService extends Service {

    /**
     * Static so SwitchStateReceiver can read and set it; onDestroy resets it to false.
     */
    public static boolean torchOn = false;

    FlashTorchSurface torchSurface = null;
    private WindowManager windowManager;

    SwitchHandler gprsSwitch;
    SwitchHandler wifiSwitch;
    SwitchHandler ringerSwitch;
    SwitchHandler gpsSwitch;
    SwitchHandler brightnessSwitch;

    BroadcastReceiver switchReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gprsSwitch = HandlerFactory.getInstance().createHandler(this, 20);
        wifiSwitch = HandlerFactory.getInstance().createHandler(this, 21);
        ringerSwitch = HandlerFactory.getInstance().createHandler(this, 5);
        gpsSwitch = HandlerFactory.getInstance().createHandler(this, 11);
        brightnessSwitch = HandlerFactory.getInstance().createHandler(this, 14);

        // "window" is the value of Context.WINDOW_SERVICE.
        windowManager = (WindowManager) getApplicationContext().getSystemService("window");
        torchSurface = new FlashTorchSurface(this);
        torchSurface.setBackgroundColor(Color.BLACK);

        // 1x1 overlay window that hosts the torch surface
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = 1;
        layoutParams.height = 1;
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // The window never takes input focus, and touches outside its 1 px area pass through to
        // the windows beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManager.addView(torchSurface, layoutParams);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evrotia.goscreenlock.theme.timeline.getjar.switch");
        // The receiver's permission argument means only senders holding that permission are
        // delivered to it.
        switchReceiver = new SwitchStateReceiver(this);
        // only apps signed like this one may toggle the switches
        registerReceiver(switchReceiver, intentFilter,
                "com.evrotia.goscreenlock.theme.timeline.getjar.permission.SWITCH", null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first so no toggle broadcast reaches a handler while it is
        // being released.
        unregisterReceiver(switchReceiver);
        torchOn = false;
        // If one handler fails to unregister, the remaining ones are skipped, but torch cleanup
        // below runs in its own try block.
        try {
            if (gprsSwitch != null)
                gprsSwitch.unregister();
            if (wifiSwitch != null)
                wifiSwitch.unregister();
            if (ringerSwitch != null)
                ringerSwitch.unregister();
            if (gpsSwitch != null)
                gpsSwitch.unregister();
            if (gpsSwitch != null)
                gpsSwitch.unregister();
            if (brightnessSwitch != null) {
                brightnessSwitch.unregister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            torchSurface.turnOff();
            windowManager.removeView(torchSurface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
