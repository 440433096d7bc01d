/*
 * Parcelable creator that rebuilds CellIDInfo objects from a Parcel and allocates typed CellIDInfo
 * arrays when Android unparcels them.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class CellIDInfoCreator implements Parcelable.Creator {

    CellIDInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CellIDInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CellIDInfo[size];
    }
}
