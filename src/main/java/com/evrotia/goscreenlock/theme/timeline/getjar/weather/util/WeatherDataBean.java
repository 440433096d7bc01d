/*
 * Serializable holder of one city's weather for one day, read and written through m-prefixed
 * getters and setters with no checks or copies. Every field stays null or zero until set, and
 * serialization writes them all, including the nested list of further beans.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day's weather for a city, temperatures in °F as the server sends them. Today's bean carries
 * the forecast days in its list.
 */
public class WeatherDataBean implements Serializable {
	/**
	 * Cached serialized copies read back only while this id and the field layout stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String mCityId;
	private String mCityName;
	private int mWeatherType;
	private float mWeatherCurrT;
	private float mWeatherHighT;
	private float mWeatherLowT;
	private long mBuildTime;
	private int mWeatherPop;
	private String weekDate;
	/**
	 * Null until set, so readers must check before iterating.
	 */
	private ArrayList<WeatherDataBean> weaterThemePreList;

	public String getmCityId() {
		return mCityId;
	}

	public void setmCityId(String cityId) {
		mCityId = cityId;
	}

	public String getmCityName() {
		return mCityName;
	}

	public void setmCityName(String cityName) {
		mCityName = cityName;
	}

	public int getmWeatherType() {
		return mWeatherType;
	}

	public void setmWeatherType(int weatherType) {
		mWeatherType = weatherType;
	}

	public float getmWeatherCurrT() {
		return mWeatherCurrT;
	}

	public void setmWeatherCurrT(float temp) {
		mWeatherCurrT = temp;
	}

	public float getmWeatherHighT() {
		return mWeatherHighT;
	}

	public void setmWeatherHighT(float temp) {
		mWeatherHighT = temp;
	}

	public float getmWeatherLowT() {
		return mWeatherLowT;
	}

	public void setmWeatherLowT(float temp) {
		mWeatherLowT = temp;
	}

	public long getmBuildTime() {
		return mBuildTime;
	}

	public void setmBuildTime(long buildTime) {
		mBuildTime = buildTime;
	}

	public int getmWeatherPop() {
		return mWeatherPop;
	}

	public void setmWeatherPop(int pop) {
		mWeatherPop = pop;
	}

	public String getWeekDate() {
		return weekDate;
	}

	public void setWeekDate(String weekDate) {
		this.weekDate = weekDate;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<WeatherDataBean> getWeaterThemePreList() {
		return weaterThemePreList;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show through.
	 */
	public void setWeaterThemePreList(ArrayList<WeatherDataBean> list) {
		weaterThemePreList = list;
	}
}
