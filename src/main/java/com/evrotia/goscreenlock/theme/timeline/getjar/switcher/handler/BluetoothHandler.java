/*
 * Drives a Bluetooth on/off switch: the constructor registers a receiver for adapter-state and
 * airplane-mode broadcasts, toggle() flips the default adapter, and broadcastState() reports the
 * current state as an integer STATUS1 extra on the name_switch_blue_tooth_change action. Every
 * received broadcast goes back through BluetoothReceiver into broadcastState(), so listeners see a
 * toggle's result once the adapter announces its new state. The receiver stays registered until
 * unregister() is called.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

/**
 * 蓝牙的开关处理类
 */
final class BluetoothHandler implements SwitchHandler {
    /**
     * Kept for the handler's lifetime because the receiver is registered and unregistered on it,
     * and every broadcast is sent through it.
     */
    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothReceiver receiver;

    public BluetoothHandler(Context context) {
        this.context = context;
        Log.i("BlueToothHandler", "context is "
                + (this.context == null ? "null" : "no null"));
        // Null on devices without Bluetooth; toggle() then does nothing, while broadcastState()
        // reports STATUS1 2.
        adapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // 监听飞行模式
        filter.addAction("android.intent.action.AIRPLANE_MODE");
        receiver = new BluetoothReceiver(this);
        // Registration happens in the constructor, so each instance needs one unregister() call to
        // release the receiver.
        context.registerReceiver(receiver, filter);
    }

    @Override
    public final void toggle() {
        if (adapter != null) {
            // Sent on every toggle with an adapter, before the state is read or changed.
            context.sendBroadcast(new Intent("name_failed_bluth_clickable"));
            // 1: 已开启或正在开启, 0: 其它状态, -1: 无蓝牙适配器, -2: 飞行模式
            int state;
            // The airplane-mode setting is consulted only below Honeycomb; on newer releases the
            // adapter state alone decides.
            if (adapter == null) {
                state = -1;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                    && Settings.System.getInt(context.getContentResolver(),
                            "airplane_mode_on", 0) == 1) {
                state = -2;
            } else {
                int adapterState = adapter.getState();
                if (adapterState != BluetoothAdapter.STATE_ON
                        && adapterState != BluetoothAdapter.STATE_TURNING_ON) {
                    // STATE_OFF and STATE_TURNING_OFF both land here, so a toggle during shutdown
                    // turns the adapter back on.
                    state = 0;
                } else {
                    state = 1;
                }
            }
            if (state == 1) {
                try {
                    // Disabling may throw SecurityException; that failure is reported as the
                    // name_failed_bluth_change broadcast instead of propagating.
                    adapter.disable();
                } catch (SecurityException ex) {
                    try {
                        context.sendBroadcast(new Intent("name_failed_bluth_change"));
                    } catch (ActivityNotFoundException ane) {
                    }
                }
            } else if (state == 0) {
                adapter.enable();
            } else {
                // Reached in airplane mode, where the adapter is left untouched and only the
                // current state is reported.
                Intent intent = new Intent("name_switch_blue_tooth_change");
                int blueState;
                if (Settings.System.getInt(context.getContentResolver(),
                        "airplane_mode_on", 0) == 1
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    blueState = -2;
                } else {
                    blueState = adapter != null ? adapter.getState() : -1;
                }
                // Only STATE_ON, STATE_OFF and the negative codes send anything; transitional
                // states such as STATE_TURNING_ON fall to default and broadcast nothing.
                switch (blueState) {
                case BluetoothAdapter.STATE_ON:
                    intent.putExtra("STATUS1", 1);
                    context.sendBroadcast(intent);
                    break;
                case BluetoothAdapter.STATE_OFF:
                    intent.putExtra("STATUS1", 0);
                    context.sendBroadcast(intent);
                    break;
                case -1:
                case -2:
                    intent.putExtra("STATUS1", 2);
                    context.sendBroadcast(intent);
                    break;
                default:
                    break;
                }
            }
        }
    }

    @Override
    public final void broadcastState() {
        Intent intent = new Intent("name_switch_blue_tooth_change");
        // -1: 无蓝牙适配器, -2: 飞行模式
        int blueState = -1;
        // Example: below Honeycomb with airplane_mode_on equal to 1, blueState becomes -2 and
        // STATUS1 is 2; otherwise an adapter in STATE_ON yields 1.
        if (Settings.System.getInt(context.getContentResolver(),
                "airplane_mode_on", 0) == 1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            blueState = -2;
        } else if (adapter != null) {
            blueState = adapter.getState();
        }
        switch (blueState) {
        case BluetoothAdapter.STATE_ON:
            intent.putExtra("STATUS1", 1);
            context.sendBroadcast(intent);
            break;
        case BluetoothAdapter.STATE_OFF:
            intent.putExtra("STATUS1", 0);
            context.sendBroadcast(intent);
            break;
        case -1:
        case -2:
            intent.putExtra("STATUS1", 2);
            context.sendBroadcast(intent);
            break;
        default:
            break;
        }
    }

    @Override
    public final void unregister() {
        // Nulling the receiver makes a second call a no-op instead of a second unregisterReceiver.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public final int getType() {
        return 15;
    }
}
