/*
 * Rebuilds a CmdsFixed from a Parcel through its protected constructor and allocates typed arrays
 * for the Parcelable framework.
 */
package com.lanlevan.sp.hardware.camera.cmd;

import android.os.Parcel;
import android.os.Parcelable;

final class CmdsFixedCreator implements Parcelable.Creator<CmdsFixed> {
    @Override
    public CmdsFixed createFromParcel(Parcel source) {
        return new CmdsFixed(source);
    }

    @Override
    public CmdsFixed[] newArray(int size) {
        return new CmdsFixed[size];
    }
}
