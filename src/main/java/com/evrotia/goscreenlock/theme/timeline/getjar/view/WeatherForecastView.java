/*
 * Shows a weather card with three forecast slots, today and the following entries, each a label
 * with an icon below it. The constructor picks a day or night background, builds the slots and
 * leaves the card GONE. updateWeatherInfos reads a WeatherDataBean from the bundle's "content"
 * key, fills the slots from its forecast list, choosing icons by weather type and time of day, and
 * expands the card when ScrollManager.expandWeather is set. expand and collapse always pass the
 * fixed card height to the superclass.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.timeline.getjar.R;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.timeline.getjar.util.ScrollManager;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.WeatherDataBean;

import java.util.ArrayList;
import java.util.Calendar;

public final class WeatherForecastView extends TimelineItemView {
    /**
     * Three slots: index 0 is labeled as today and the rest use each entry's week date.
     */
    private TextView[] forecastViews = new TextView[3];
    private int forecastIconSize = (int) (64 * ScreenMetrics.density);

    /**
     * 182 scaled pixels; it is passed to the superclass expand and collapse in place of the
     * requested duration.
     */
    private int cardHeight = (int) (182 * ScreenMetrics.density);

    public WeatherForecastView(Context context) {
        super(context, null);
        icon.setImageResource(R.drawable.timeline_icon_weather);
        // Day or night background is chosen once, at construction, from the current hour.
        roundFrame.setBackgroundResource(isNightHour() ? R.drawable.timeline_weather_bg_night
                : R.drawable.timeline_weather_bg_day);

        titleView.setVisibility(View.GONE);

        LinearLayout rowContainer = new LinearLayout(getContext());
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        rowContainer.setGravity(Gravity.CENTER);
        // The forecast row is 162 scaled pixels tall inside the card.
        roundFrame.addView(rowContainer, ViewGroup.LayoutParams.MATCH_PARENT, (int) (162 * ScreenMetrics.density));

        for (int i = 0; i < forecastViews.length; i++) {
            forecastViews[i] = new TextView(getContext());
            forecastViews[i].setGravity(Gravity.CENTER);
            forecastViews[i].setTypeface(ScrollPanelView.geoTypeface);
            forecastViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.density * 28);
            forecastViews[i].setTextColor(0xffffffff);
            forecastViews[i].setIncludeFontPadding(false);
            forecastViews[i].setSingleLine();
            // Weight 1.0 gives each slot an equal third of the row width.
            rowContainer.addView(forecastViews[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }

        // Starts GONE; updateWeatherInfos expands it only when ScrollManager.expandWeather is set.
        setVisibility(View.GONE);
    }

    @Override
    public void updateWeatherInfos(Bundle weatherInfos) {
        super.updateWeatherInfos(weatherInfos);
        // A null bundle, a missing "content" bean or a null forecast list leaves the slots
        // unchanged and the card unexpanded.
        if (weatherInfos == null) {
            return;
        }
        WeatherDataBean weatherDataBean = (WeatherDataBean) weatherInfos.getSerializable("content");
        if (weatherDataBean == null) {
            return;
        }
        ArrayList<WeatherDataBean> weaterThemePreList = weatherDataBean.getWeaterThemePreList();
        if (weaterThemePreList == null) {
            return;
        }
        // Computed once so all three icons use the same day or night choice.
        boolean isNight = isNightHour();
        for (int i = 0; i < forecastViews.length; i++) {
            // Reads entries 0 to 2, so the list is expected to hold at least three; a null entry
            // leaves that slot unchanged.
            WeatherDataBean weatherBean = weaterThemePreList.get(i);
            Log.i("Go Locker Theme", String.valueOf(weatherBean));
            if (weatherBean == null) {
                continue;
            }
            forecastViews[i].setText(i == 0 ? getResources().getString(R.string.weather_day_of_week_today) : weatherBean
                    .getWeekDate());

            // weather type codes: 1 = unknown, 2 = clear, 3 = cloudy, 4 = overcast,
            // 5 = snowy, 6 = foggy, 7 = rainy, 8 = thunder
            int icon = R.drawable.timeline_weather_na;
            switch (weatherBean.getmWeatherType()) {
                case 2:
                    icon = isNight ? R.drawable.timeline_weather_sunny_night : R.drawable.timeline_weather_sunny;
                    break;
                case 3:
                    icon = isNight ? R.drawable.timeline_weather_cloudy_night : R.drawable.timeline_weather_cloudy_day;
                    break;
                case 4:
                    icon = R.drawable.timeline_weather_overcast;
                    break;
                case 7:
                    icon = R.drawable.timeline_weather_rainny;
                    break;
                case 5:
                    icon = R.drawable.timeline_weather_snowy;
                    break;
                case 6:
                    icon = R.drawable.timeline_weather_foggy;
                    break;
                case 8:
                    icon = R.drawable.timeline_weather_thundery;
                    break;
            }
            Drawable iconImage = getResources().getDrawable(icon);
            iconImage.setBounds(0, 0, forecastIconSize, forecastIconSize);
            // Placed as the bottom compound drawable, so the icon sits below the label; bounds
            // must be set first for it to be drawn.
            forecastViews[i].setCompoundDrawables(null, null, null, iconImage);
        }

        if (ScrollManager.expandWeather) {
            this.expand(0);
        }
    }

    private static boolean isNightHour() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Night covers hours 0 to 6 and 18 to 23; for example 6:59 counts as night, 7:00 as day
        // and 18:00 as night again.
        return (hour <= 6) || hour >= 18;
    }

    @Override
    public void expand(int duration) {
        // Ignores the given duration and always passes cardHeight to the superclass.
        super.expand(cardHeight);
    }

    @Override
    public void collapse(int duration) {
        super.collapse(cardHeight);
    }
}
