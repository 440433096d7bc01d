/*
 * A process-wide singleton that links the weather service to a LifecycleListener. start reads the
 * unit setting, registers a WeatherReceiver, shows any cached weather that still applies, and
 * launches WeatherService. Results broadcast back by the service reach notifyWeather through the
 * receiver. notifyWeather converts temperatures when Celsius applies and hands the listener a
 * Bundle. stop unregisters the receiver and stops the service, and release clears the static
 * context and listener.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.evrotia.goscreenlock.theme.timeline.getjar.util.LifecycleListener;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.WeatherDb;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.util.WeatherSql;

import java.util.ArrayList;
import java.util.Locale;

public final class WeatherManager {
    private static LifecycleListener listener;
    private static WeatherManager instance;
    /**
     * 0 follows the device locale, 2 forces Celsius, and any other value gives Fahrenheit. It is
     * reloaded from WeatherDb on each start.
     */
    private int unitSetting = 0;
    private static Context appContext;
    private BroadcastReceiver receiver;
    
    private WeatherManager(Context context, LifecycleListener listener) {
        WeatherManager.appContext = context;
        WeatherManager.listener = listener;
    }
    
    /**
     * Only the first call's context and listener are stored; later arguments are ignored until
     * release.
     */
    public static WeatherManager getInstance(Context context, LifecycleListener listener) {
        if (instance == null) {
            instance = new WeatherManager(context, listener);
        }
        return instance;
    }
    
    /**
     * Clears the statics, so requestRefresh, start, stop and notifyWeather need a fresh
     * getInstance before use.
     */
    public static void release() {
        instance = null;
        appContext = null;
        listener = null;
    }
    
    /**
     * Nothing happens unless isRefresh is true and data exists. The current weather and each
     * forecast bean are converted in place before bundling. The listener receives the unit symbol
     * under "unit" and the bean under "content".
     */
    void notifyWeather(WeatherDataBean weatherData, boolean isRefresh) {
        if (isRefresh && weatherData != null) {
            if (isCelsius()) {
                convertTemperatures(weatherData);
            }
            if (weatherData.getWeaterThemePreList() != null
                    && isCelsius()) {
                final ArrayList<WeatherDataBean> preWeathers = weatherData
                        .getWeaterThemePreList();
                for (WeatherDataBean preWeather : preWeathers) {
                    convertTemperatures(preWeather);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("unit", isCelsius() ? "\u00B0C" : "\u00B0F");
            bundle.putSerializable("content", weatherData);
            listener.updateWeatherInfos(bundle);
        }
    }

    /**
     * Overwrites current, high and low temperatures with their toCelsius results. The bean is
     * mutated, not copied.
     */
    private static void convertTemperatures(WeatherDataBean weatherData) {
        if (weatherData != null) {
            weatherData.setmWeatherCurrT(TemperatureConverter.toCelsius(weatherData.getmWeatherCurrT()));
            weatherData.setmWeatherHighT(TemperatureConverter.toCelsius(weatherData.getmWeatherHighT()));
            weatherData.setmWeatherLowT(TemperatureConverter.toCelsius(weatherData.getmWeatherLowT()));
        }
    }

    /**
     * Example: with unitSetting 0, a "de" locale gives Celsius and an "en" locale gives
     * Fahrenheit. With unitSetting 2 the result is always Celsius.
     */
    private boolean isCelsius() {
        return this.unitSetting == 2
                || (this.unitSetting == 0 && !Locale.getDefault().getLanguage()
                        .equalsIgnoreCase("en"));
    }
    
    /**
     * Broadcasts a non-forced refresh request. appContext must be set, so call it between
     * getInstance and release.
     */
    public static void requestRefresh() {
        Intent requestIntent = new Intent("com.evrotia.goscreenlock.theme.timeline.getjar.weatherreflush");
        Bundle bundle = new Bundle();
        bundle.putBoolean("weather_isforce_reflush", false);
        requestIntent.putExtras(bundle);
        appContext.sendBroadcast(requestIntent);
    }
    
    public final void start() {
        this.unitSetting = WeatherDb.getTemperatureUnit(appContext);
        receiver = new WeatherReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrotia.goscreenlock.theme.timeline.getjar.weatherdfilter");
        appContext.registerReceiver(receiver, filter);
        WeatherSql weatherSql = new WeatherSql(appContext);
        WeatherDataBean weatherData = weatherSql.loadWeather();
        if (weatherData != null) {
            // In non-periodic mode, the cached weather is shown only if it belongs to the current
            // city. In periodic mode it is shown only when the stored status is not a failure,
            // that is, not greater than zero.
            boolean isPeriodUpdate = WeatherDb.getRefreshMode(appContext) == 1;
            boolean isFail = WeatherDb.getStatus(appContext) > 0;
            if (!isPeriodUpdate) {
                if (WeatherDb.getCurrentCity(appContext).getCityId().equalsIgnoreCase(weatherData.getmCityId())) {
                    notifyWeather(weatherData, true);
                }
            } else {
                if (!isFail) {
                    notifyWeather(weatherData, true);
                }
            }
        }
        // The service starts whether or not cached data was found.
        Intent weatherServiceIntent = new Intent();
        weatherServiceIntent.setClass(appContext, WeatherService.class);
        appContext.startService(weatherServiceIntent);
        Log.i("Go Locker Theme", "initWeather startService");
    }
    
    /**
     * Unregisters only if start created a receiver, then always stops WeatherService.
     */
    public final void stop() {
        if (receiver != null) {
            appContext.unregisterReceiver(receiver);
        }
        
        //stopservice
        Intent weatherServiceIntent = new Intent();
        weatherServiceIntent.setClass(appContext, WeatherService.class);
        appContext.stopService(weatherServiceIntent);
    }

}
