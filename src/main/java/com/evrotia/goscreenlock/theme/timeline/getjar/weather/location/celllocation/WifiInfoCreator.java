/*
 * Parcelable creator that rebuilds WifiInfo through its package-private Parcel constructor and
 * allocates WifiInfo arrays.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new WifiInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WifiInfo[size];
    }

    WifiInfoCreator() {}
}
