/*
 * Parcelable record of one tower's cell id, area code, and the country and network codes kept as
 * strings; CellIDInfoCreator rebuilds it through the package-level Parcel constructor.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell tower seen during a cell lookup.
 */
public class CellIDInfo implements Parcelable {
	/**
	 * Android finds this field by the name CREATOR when it reads a CellIDInfo back from a Parcel.
	 */
	public static final android.os.Parcelable.Creator CREATOR = new CellIDInfoCreator();
	int cellId;
	int locationAreaCode;
	String mobileCountryCode;
	String mobileNetworkCode;

	/**
	 * Package-level entry for CellIDInfoCreator.
	 */
	CellIDInfo(Parcel parcel) {
		// Must read fields in the order writeToParcel writes them.
		cellId = parcel.readInt();
		locationAreaCode = parcel.readInt();
		mobileCountryCode = parcel.readString();
		mobileNetworkCode = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(cellId);
		parcel.writeInt(locationAreaCode);
		parcel.writeString(mobileCountryCode);
		parcel.writeString(mobileNetworkCode);
	}
}
