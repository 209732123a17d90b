/*
 * Copies a Parcelable by writing it into a pooled Parcel and reading it straight back. The result
 * holds only what src's parcel code writes and reads.
 */
package com.rendara.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Deep copies through a Parcel.
 */
public final class ParcelableHelper {
    private ParcelableHelper() {
    }

    /** A new object of the same class, rebuilt from the parcelled form of src. */
    public static Object copy(Parcelable src) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(src, 0);
            // Rewinds to the start; without this, the read would begin after the written data.
            parcel.setDataPosition(0);
            // src's class loader is passed so the class recorded in the parcel can be loaded.
            return parcel.readParcelable(src.getClass().getClassLoader());
        } finally {
            // Returns the parcel to the pool even if reading throws, since the copy no longer
            // needs it.
            parcel.recycle();
        }
    }
}
