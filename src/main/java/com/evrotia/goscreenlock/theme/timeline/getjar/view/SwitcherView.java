/*
 * Timeline item holding five quick-switch buttons: Wi-Fi, mobile data, brightness, flashlight and
 * ringer. The same index ties together switchViews, switchTypes, onIcons, offIcons and
 * switchStates. Construction starts SwitcherService and registers receivers for state-change and
 * failure broadcasts, then asks for current states after 200 ms. A click broadcasts a toggle
 * request for that switch's type and updates brightness or on/off icons at once; state broadcasts
 * later overwrite them. onDestroy unregisters the receivers and stops the service.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.timeline.getjar.switcher.handler.FlashTorchSurface;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;

public final class SwitcherView extends TimelineItemView implements View.OnClickListener {
    ImageView[] switchViews = new ImageView[5];
    int[] onIcons = new int[]{R.drawable.timeline_switcher_wifi_on,
            R.drawable.timeline_switcher_gprs_on, R.drawable.timeline_switcher_brightness_auto,
            R.drawable.timeline_switcher_flashlight_on, R.drawable.timeline_switcher_sound_on};
    /**
     * These are the starting icons, so brightness starts on the low icon and the ringer view on
     * the vibrate icon until a broadcast arrives.
     */
    int[] offIcons = new int[]{R.drawable.timeline_switcher_wifi_off,
            R.drawable.timeline_switcher_gprs_off, R.drawable.timeline_switcher_brightness_low,
            R.drawable.timeline_switcher_flashlight_off, R.drawable.timeline_switcher_vibrate};
    // 各开关对应的类型：wifi、gprs、亮度、手电筒、铃声
    int[] switchTypes = new int[]{21, 20, 14, 13, 5};
    /**
     * One flag per switch. Slots 2 and 4 are not set by the click handler or the receiver, since
     * those switches show levels instead.
     */
    boolean[] switchStates = new boolean[switchTypes.length];
    /**
     * FailedActionReceiver rewrites this on every failure before sending it inside the unlock
     * broadcast.
     */
    Intent shareIntent = new Intent(Intent.ACTION_MAIN);// 用来传递意图

    private LinearLayout switchContainer;
    private BroadcastReceiver switchReceiver;
    private BroadcastReceiver failedReceiver;// 用来接收开关切换失败的广播

    private int switchIconSize = (int) (45.0f * ScreenMetrics.density);// 切换开关的尺寸
    /**
     * Used for both expand and collapse, whatever height the caller passes.
     */
    private int expandedHeight = (int) (110 * ScreenMetrics.density);// 展开后的高度

    public SwitcherView(Context context) {
        // Passes no data bean, unlike note items.
        super(context, null);
        // 设置第一层icon的图片
        icon.setImageResource(R.drawable.timeline_icon_switcher);
        // 隐藏title
        titleView.setVisibility(View.GONE);

        // 设置padding
        int padding = (int) (20 * ScreenMetrics.density);
        // switchContainer第二层整个部分
        switchContainer = new LinearLayout(getContext());
        switchContainer.setOrientation(LinearLayout.HORIZONTAL);
        switchContainer.setGravity(Gravity.CENTER);
        switchContainer.setPadding(padding, padding, padding, padding);
        roundFrame.addView(switchContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 初始化第二层5个ImageView
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(switchIconSize, switchIconSize * 2, 1f);
        // Weight 1 spreads the views evenly. Each is twice the icon size tall, with half an icon
        // of padding above and below, leaving an icon-sized image area: a 90 px image in a 180 px
        // view at density 2.
        for (int i = 0; i < switchViews.length; i++) {
            switchViews[i] = new ImageView(getContext());
            // 设置switchView的点击事件
            switchViews[i].setOnClickListener(this);
            switchViews[i].setImageResource(offIcons[i]);
            switchViews[i].setPadding(0, switchIconSize / 2, 0, switchIconSize / 2);
            switchContainer.addView(switchViews[i], lp);
        }
        // 判断闪光灯是否可用
        FlashTorchSurface torchSurface = new FlashTorchSurface(getContext());
        // The flashlight view is hidden only when the flash check fails, and the other four views
        // then share the row.
        if (!torchSurface.isFlashAvailable(getContext())) {
            // 不可用，需要停止动画，设置不可见
            switchViews[3].clearAnimation();
            switchViews[3].setVisibility(View.GONE);
        }
        // 开启SwitcherService
        Intent shIntent = new Intent();
        shIntent.setClass(getContext(), SwitcherService.class);
        // The service is started before the receivers are registered and before the state query is
        // posted.
        getContext().startService(shIntent);
        // 注册接收器，接收的是返回switcher状态的广播
        IntentFilter intentFilter = new IntentFilter();
        // 当wifi的状态改变时，发此广播
        intentFilter.addAction("name_switch_wifi_change");
        // 当gprs的状态改变时，发送此广播
        intentFilter.addAction("name_switch_gprs_change");
        // 当亮度改变时，发送此广播
        intentFilter.addAction("name_switch_brightness_change");
        // 当铃声模式改变时，发送此广播
        intentFilter.addAction("name_switch_ringer_change");
        // 当蓝牙状态改变时，发送此广播
        intentFilter.addAction("name_switch_blue_tooth_change");
        // 当飞行模式改变时，发送此广播
        intentFilter.addAction("name_switch_airplane_change");
        // 当GPS状态改变时，发送此广播
        intentFilter.addAction("name_switch_gps_change");
        // 当电量状态改变时，发送此广播
        intentFilter.addAction("name_switch_battery_change");
        // 当自动同步状态改变时，发送此广播
        intentFilter.addAction("name_switch_auto_sync_change");
        // 当手电筒状态改变时，发送此广播
        intentFilter.addAction("name_flash_light_change");
        intentFilter.addAction("name_switch_vibrate_change");

        switchReceiver = new SwitchStateReceiver(this);
        // Registered on the context, so the receivers outlive this view unless onDestroy
        // unregisters them.
        getContext().registerReceiver(switchReceiver, intentFilter);

        // 注册接收器，接收切换失败的广播
        IntentFilter failedFilter = new IntentFilter();
        failedFilter.addAction("name_failed_wifi_change");
        failedFilter.addAction("name_failed_apn_change");
        failedFilter.addAction("name_failed_bluth_change");
        failedFilter.addAction("name_failed_ring_change");
        failedReceiver = new FailedActionReceiver(this);
        getContext().registerReceiver(failedReceiver, failedFilter);

        // 发送广播，获取切换状态
        postDelayed(new InitSwitchRunnable(this), 200);
    }

    @Override
    public final void expand(int expandHeight) {
        super.expand(expandedHeight);
    }

    @Override
    public final void collapse(int collapseHeight) {
        super.collapse(expandedHeight);
    }

    @Override
    public final void onDestroy() {
        // 注销广播
        if (switchReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so each call is wrapped to let teardown go on.
                getContext().unregisterReceiver(switchReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (failedReceiver != null) {
            try {
                getContext().unregisterReceiver(failedReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (extraReceiver != null) {
            try {
                getContext().unregisterReceiver(extraReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (switchViews != null) {
            for (int i = 0; i < switchViews.length; i++) {
                switchViews[i] = null;
            }
        }
        switchViews = null;
        // 退出应用时，关闭SwitcherService
        Intent shIntent = new Intent();
        shIntent.setClass(getContext(), SwitcherService.class);
        getContext().stopService(shIntent);
    }

    @Override
    public final void onClick(View v) {
        // 点击显示各开关的点击事件，以及向SwitcherService发送广播
        int viewIndex = -1;

        // 判断点击的是哪个switch
        for (int i = 0; i < switchViews.length; i++) {
            // Views are compared by reference. A click on a view that is not a switch leaves
            // viewIndex at -1 and sends nothing.
            if (switchViews[i] == v) {
                viewIndex = i;
                break;
            }
        }

        // 发送广播，改变开关
        if (viewIndex >= 0 && viewIndex < switchTypes.length) {
            int switchType = switchTypes[viewIndex];
            Log.i("Go Locker Theme", "switchSwitch" + switchType);
            Intent actionIntent = new Intent("com.evrotia.goscreenlock.theme.timeline.getjar.switch");
            Bundle bundle = new Bundle();
            bundle.putInt("switch_state", 1);
            bundle.putInt("switch_type", switchType);
            actionIntent.putExtras(bundle);
            getContext().sendBroadcast(actionIntent);

            // 改变icon
            if (viewIndex == 2) {
                // 点击的是亮度switcher
                brightnessLevel = (brightnessLevel + 1) % 4;
                // Brightness cycles 0, 1, 2, 3, back to 0 on each tap, matching the four
                // brightnessIcons; a later brightness broadcast may reset it.
                switchViews[viewIndex].setImageResource(brightnessIcons[brightnessLevel]);
            } else if (viewIndex == 4) {
                // 点击的是铃声切换switcher，icon由状态广播更新
            } else {
                // 其他开关的设置
                switchStates[viewIndex] = !switchStates[viewIndex];
                // The on/off flag flips at once, and the next state broadcast overwrites it with
                // whether its state equals 1.
                switchViews[viewIndex].setImageResource(switchStates[viewIndex] ? onIcons[viewIndex] : offIcons[viewIndex]);
            }

        }
    }

    private BroadcastReceiver extraReceiver;

    // ringermode状态，铃声模式
    int[] ringerIcons = new int[]{R.drawable.timeline_switcher_mute,
            R.drawable.timeline_switcher_vibrate, R.drawable.timeline_switcher_sound_on};

    // brightness状态
    int[] brightnessIcons = new int[]{R.drawable.timeline_switcher_brightness_auto,
            R.drawable.timeline_switcher_brightness_low, R.drawable.timeline_switcher_brightness_half,
            R.drawable.timeline_switcher_brightness_full};
    /**
     * Index into brightnessIcons, kept in 0 to 3 by the click handler's modulo and the receiver's
     * range check.
     */
    int brightnessLevel = 0;
}
