/*
 * Listens for the weather broadcast that WeatherManager registers for. It reads the success flag
 * and the serialized WeatherDataBean from the extras and passes both to the owner's notifyWeather.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.WeatherDataBean;

final class WeatherReceiver extends BroadcastReceiver {
    final WeatherManager owner;
    WeatherReceiver(WeatherManager owner) {
        this.owner = owner;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.evrotia.goscreenlock.theme.timeline.getjar.weatherdfilter".equals(intent.getAction())) {
            // Missing extras or a bean of the wrong type throw inside this try and are only
            // printed. A failed result is passed with isRefresh false, which notifyWeather
            // ignores.
            try {
                boolean isSucced = intent.getExtras().getBoolean("issucced");
                WeatherDataBean weatherData = (WeatherDataBean)intent.getExtras()
                        .getSerializable("content");
                if (isSucced) {
                    owner.notifyWeather(weatherData, true);
                } else {
                    owner.notifyWeather(weatherData, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
