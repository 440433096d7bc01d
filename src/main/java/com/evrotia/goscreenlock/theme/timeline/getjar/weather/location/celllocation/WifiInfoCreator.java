package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Goes through WifiInfo's package-level constructor; the byte value is ignored there.
        return new WifiInfo(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WifiInfo[size];
    }

    WifiInfoCreator() {}
}
