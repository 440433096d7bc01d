/*
 * Builds a translucent horizontal status strip showing the next alarm time, an optional date and
 * the battery percentage, separated by weighted spacers and thin white dividers. The constructor
 * adds every child in display order and registers a DateTickReceiver for the per-minute time tick;
 * onDestroy unregisters that same receiver. onResume reads the alarm text to show or hide the
 * whole alarm group, then refreshes the date. onStart and battery-level monitor events rewrite the
 * battery text from Config.batteryLevel.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.Config;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ErrorLog;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.TextUtil;
import com.evrotia.goscreenlock.theme.timeline.getjar.view.base.ButtonRow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StatusBarView extends ButtonRow {
    private TextView alarmText;
    private View divider, leftSpacer, middleSpacer;
    private TextView batteryText;
    private TextView dateText;
    /**
     * Icon side length in pixels, 42 scaled by screen density; at density 2.0 this is 84 px.
     */
    private int iconSize = (int) (42 * ScreenMetrics.density);

    Handler handler = new Handler();

    /**
     * Kept so onDestroy can unregister exactly the receiver the constructor registered.
     */
    private BroadcastReceiver timeReceiver = null;

    public StatusBarView(Context context) {
        super(context);
        setOrientation(ButtonRow.HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        // ARGB color: black with alpha 0x33, a faint dark backdrop over the lock screen.
        this.setBackgroundColor(0x33000000);

        // Stored as a field, unlike most spacers, so onResume can hide it together with the alarm
        // text.
        leftSpacer = createSpacer();

        alarmText = new TextView(getContext());
        alarmText.setGravity(Gravity.CENTER);
        alarmText.setTypeface(ScrollPanelView.geoTypeface);
        // Size is given in raw pixels, so multiplying by density keeps it proportional across
        // screens, like iconSize.
        alarmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.density * 30);
        alarmText.setTextColor(0xffffffff);
        alarmText.setIncludeFontPadding(false);
        alarmText.setSingleLine();
        this.addView(alarmText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        Drawable icon = getResources().getDrawable(R.drawable.timeline_alarm);
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds must be set
        // first or the icon would not show at the intended size.
        icon.setBounds(0, 0, iconSize, iconSize);
        alarmText.setCompoundDrawables(icon, null, null, null);

        // Also stored so it can be hidden with the alarm group; the divider after it is the only
        // one kept in a field.
        middleSpacer = createSpacer();

        // divider
        divider = createDivider();

        // date
        if (Config.showDate) {
            // The spacers and divider of the date block are not stored, so they stay visible even
            // when the alarm group is hidden.
            createSpacer();
            dateText = new TextView(getContext());
            dateText.setGravity(Gravity.CENTER);
            dateText.setTypeface(ScrollPanelView.geoTypeface);
            dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.density * 30);
            dateText.setTextColor(0xffffffff);
            dateText.setIncludeFontPadding(false);
            dateText.setSingleLine();
            this.addView(dateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            createSpacer();

            // divider
            createDivider();
        }

        // battery
        createSpacer();

        batteryText = new TextView(getContext());
        batteryText.setGravity(Gravity.CENTER);
        batteryText.setTypeface(ScrollPanelView.geoTypeface);
        batteryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.density * 30);
        batteryText.setTextColor(0xffffffff);
        batteryText.setIncludeFontPadding(false);
        batteryText.setSingleLine();
        this.addView(batteryText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        icon = getResources().getDrawable(R.drawable.timeline_battery);
        icon.setBounds(0, 0, iconSize, iconSize);
        batteryText.setCompoundDrawables(icon, null, null, null);

        createSpacer();

        // ACTION_TIME_TICK is sent by the system once a minute; it can only be received by a
        // receiver registered in code like this, which is why onDestroy must unregister it.
        timeReceiver = new DateTickReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        getContext().registerReceiver(timeReceiver, filter);

    }

    @Override
    public void onResume() {
        super.onResume();
        String alarmInfo = TextUtil.getAlarmText(getContext());
        // An alarm counts only if the text is longer than two characters; for example "7:30" shows
        // the group, while null, "" or "ab" hide it.
        boolean hasAlarm = (alarmInfo != null && !alarmInfo.equals("") && alarmInfo.length() > 2);
        if (hasAlarm) {
            if (alarmText != null) {
                String alarmInfo2 = TextUtil.getAlarmText(getContext());

                // Matches digits, one or more colons, then digits; from a longer alarm string only
                // the first match such as "07:30" is shown, and the whole string is used when
                // nothing matches.
                Pattern p = Pattern.compile("[0-9]+:+[0-9]+");
                Matcher m = p.matcher(alarmInfo2);

                alarmText.setText(m.find() ? m.group() : alarmInfo2);
                alarmText.setVisibility(View.VISIBLE);
            }

            // The divider and both spacers are shown with the alarm so the strip keeps its
            // left-hand layout.
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }

            if (middleSpacer != null) {
                middleSpacer.setVisibility(View.VISIBLE);
            }

            if (leftSpacer != null) {
                leftSpacer.setVisibility(View.VISIBLE);
            }

        } else {
            // GONE rather than INVISIBLE frees their space, so the remaining weighted spacers
            // share the width and recenter the date and battery.
            if (alarmText != null) {
                alarmText.setVisibility(View.GONE);
            }

            if (divider != null) {
                divider.setVisibility(View.GONE);
            }

            if (middleSpacer != null) {
                middleSpacer.setVisibility(View.GONE);
            }

            if (leftSpacer != null) {
                leftSpacer.setVisibility(View.GONE);
            }
        }
        // Refreshes the date on every resume, in addition to the minute-tick updates.
        updateDate();
    }

    @Override
    public void onStart(Bundle args) {
        super.onStart(args);
        // Battery text is first filled on start, then kept current by battery-level monitor
        // events.
        updateBattery();
    }

    private void updateBattery() {
        if (batteryText != null) {
            // For example a level of 85 displays as "85%".
            batteryText.setText(Config.batteryLevel + "%");
        }
    }

    @Override
    public void onMonitor(Bundle args) {
        super.onMonitor(args);
        // The bundle is expected to carry a "type" string; only the battery-level type triggers a
        // refresh here.
        if (args.getString("type").equals(DataTypeMapping.TYPE_BATTERY_LEVEL)) {
            updateBattery();
        }
    }

    @Override
    public void onDestroy() {
        if (timeReceiver != null) {
            getContext().unregisterReceiver(timeReceiver);
        }
    }

    private View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(0xffffffff);
        // Divider is 1 px wide and 40 density-scaled pixels tall.
        addView(divider, new LinearLayout.LayoutParams(1, (int) (40 * ScreenMetrics.density)));
        return divider;
    }

    private View createSpacer() {
        View spacer = new View(getContext());
        // Weight 1.0 makes every visible spacer take an equal share of the leftover width, which
        // spaces the text items evenly.
        addView(spacer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
        return spacer;
    }

    /**
     * Package-private so DateRefresher can call it; does nothing when the date block was not
     * built.
     */
    void updateDate() {
        try {
            if (dateText != null) {
                String format = Config.dateFormat;
                // A missing format or the value "default" falls back to year-month-day.
                if (format == null || format.equals("default")) {
                    format = "yyyy-MM-dd";
                }
                // Prefixing "E " puts the day-of-week pattern letter before the date, e.g. "E
                // yyyy-MM-dd".
                dateText.setText(ActivityLauncher.formatTime("E " + format, getContext()));
            }
        } catch (Exception e) {
            // Any formatting failure is logged and the previous date text stays.
            ErrorLog.logError(e);
        }
    }
}
