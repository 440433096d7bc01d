/*
 * Shows the current time as large hour and minute text, plus a smaller AM/PM marker only when
 * Config selects 12-hour mode. The constructor builds the views and registers a TimeTickReceiver
 * for the per-minute time tick, and onDestroy unregisters it. updateTime rewrites both texts, and
 * it runs on every resume and is reachable from ClockRefresher.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.Config;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ErrorLog;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.base.ButtonRow;

public final class TimeClockView extends ButtonRow {

    /**
     * ampmView stays null in 24-hour mode, and updateTime relies on that null check to skip it.
     */
    private TextView hourView, ampmView;
    Handler handler = new Handler();

    private BroadcastReceiver timeReceiver = null;

    public TimeClockView(Context context) {
        super(context);
        setOrientation(ButtonRow.HORIZONTAL);
        setGravity(Gravity.TOP);
        hourView = new TextView(getContext());
        hourView.setGravity(Gravity.TOP);
        hourView.setTypeface(ScrollPanelView.geoTypeface);
        // 100 density-scaled pixels, the largest text in these views.
        hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.density * 100);
        hourView.setTextColor(0xffffffff);
        hourView.setIncludeFontPadding(false);
        hourView.setSingleLine();
        addView(hourView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The format choice is read once here, so a later change to Config.use24HourFormat does
        // not add or remove the AM/PM view.
        if (!Config.use24HourFormat) {
            ampmView = new TextView(getContext());
            // Top padding of 10 scaled pixels lowers the smaller marker so it sits beside the
            // upper part of the hour digits.
            ampmView.setPadding(0, (int) (ScreenMetrics.density * 10), 0, 0);
            ampmView.setGravity(Gravity.TOP);
            ampmView.setTypeface(ScrollPanelView.geoTypeface);
            ampmView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.density * 40);
            ampmView.setTextColor(0xffffffff);
            ampmView.setIncludeFontPadding(false);
            ampmView.setSingleLine();
            addView(ampmView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Registered with the context, so onDestroy must unregister it; timeReceiver keeps the
        // instance for that.
        timeReceiver = new TimeTickReceiver(this);
        IntentFilter filte = new IntentFilter();
        filte.addAction(Intent.ACTION_TIME_TICK);
        getContext().registerReceiver(timeReceiver, filte);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTime();
    }

    @Override
    public void onDestroy() {
        if (timeReceiver != null) {
            getContext().unregisterReceiver(timeReceiver);
        }
    }

    /**
     * Package-private so it can be called from outside the class within this package; each text is
     * set in its own try, so a failure for the hour still lets the marker update.
     */
    void updateTime() {
        if (hourView != null) {
            try {
                // "kk:mm" is used in 24-hour mode and "hh:mm" in 12-hour mode.
                hourView.setText(ActivityLauncher.formatTime(Config.use24HourFormat ? "kk:mm" : "hh:mm",
                        getContext()));
            } catch (Exception e) {
                ErrorLog.logError(e);
            }
        }
        if (ampmView != null) {
            try {
                // "a" is the AM/PM marker pattern letter.
                ampmView.setText(ActivityLauncher.formatTime("a", getContext()));
            } catch (Exception e) {
                ErrorLog.logError(e);
            }
        }
    }

}
