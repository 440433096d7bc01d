/*
 * Parcelable holder of one ssid string; the Parcel constructor reads exactly the one string
 * writeToParcel writes, so both must keep the same order.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {
	public static final android.os.Parcelable.Creator CREATOR = new WifiInfoCreator();
	String ssid;

	public WifiInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	WifiInfo(Parcel parcel) {
		ssid = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(ssid);
	}
}
