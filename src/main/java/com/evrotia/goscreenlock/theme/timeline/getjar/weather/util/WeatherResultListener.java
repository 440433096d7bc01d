/*
 * Performs one weather request for a WeatherReport and turns its callbacks into messages for the
 * fetcher's handler. These are 10 for retry, 11 for denied, 12 for error, and 13 with a
 * WeatherDataBean on success. The bean holds the current conditions plus one child bean per
 * forecast day, which WeatherHandler copies into the service's cached weather. Every send is
 * skipped if the handler is null.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.DayForecast;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.model.WeatherReport;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.request.WeatherCallback;
import com.evrotia.goscreenlock.theme.timeline.getjar.weather.request.WeatherRequest;

import java.util.ArrayList;

final class WeatherResultListener implements WeatherCallback {
	final WeatherFetcher owner;
	private final boolean offline;
	private WeatherReport report;

	public WeatherResultListener(WeatherFetcher owner, WeatherReport report) {
		this.owner = owner;
		this.offline = false;
		this.report = report;
	}

	public final void start() {
		// This listener is passed as the callback, so the request's outcome arrives through the
		// methods below.
		WeatherRequest weatherRequest = new WeatherRequest(this.owner.context, this.report, this);
		weatherRequest.prepare();
		weatherRequest.setCityId(this.report.cityId);
		weatherRequest.execute();
	}

	@Override
	public final void onRetry() {
		if (this.owner.handler != null) {
			this.owner.handler.sendEmptyMessage(10);
		}

	}

	@Override
	public final void onDenied() {
		if (this.owner.handler != null) {
			this.owner.handler.sendEmptyMessage(11);
		}

	}

	@Override
	public final void onSuccess(WeatherReport report) {
		WeatherDataBean bean = new WeatherDataBean();
		bean.setmCityId(report.cityId);
		bean.setmCityName(report.cityName);
		bean.setmWeatherType(report.current.getType());
		bean.setmWeatherCurrT(report.current.getCurrentTemp());
		bean.setmWeatherHighT(report.current.getHighTemp());
		bean.setmWeatherLowT(report.current.getLowTemp());
		bean.setmBuildTime(System.currentTimeMillis());
		bean.setmWeatherPop(report.current.getPop());
		ArrayList forecastList = new ArrayList();

		for (int day = 0; day < report.forecasts.size(); ++day) {
			WeatherDataBean dayBean = new WeatherDataBean();
			DayForecast forecast = report.forecasts.get(day);
			dayBean.setmCityId(report.cityId);
			dayBean.setmCityName(report.cityName);
			dayBean.setmWeatherType(forecast.getType());
			// Forecast days carry no current temperature, so it is set to 0.
			dayBean.setmWeatherCurrT(0.0F);
			dayBean.setmWeatherHighT(forecast.getHighTemp());
			dayBean.setmWeatherLowT(forecast.getLowTemp());
			dayBean.setWeekDate(forecast.getWeekDate());
			// Each day's build time is shifted by whole days; e.g. day 0 gets now + 86400000 ms,
			// day 1 now + 172800000 ms.
			dayBean.setmBuildTime(System.currentTimeMillis() + (day + 1) * 24 * 60 * 60 * 1000);
			dayBean.setmWeatherPop(forecast.getPop());
			forecastList.add(dayBean);
		}

		bean.setWeaterThemePreList(forecastList);
		Message message = Message.obtain();
		message.obj = bean;
		// Message 13 is handled in WeatherHandler, which also saves status 0 and notifies
		// listeners.
		message.what = 13;
		if (this.owner.handler != null) {
			this.owner.handler.sendMessage(message);
		}

	}

	@Override
	public final void onError() {
		if (this.owner.handler != null) {
			this.owner.handler.sendEmptyMessage(12);
		}

	}
}
