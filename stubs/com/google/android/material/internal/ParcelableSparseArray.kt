// Stand-in for Material's parcelable sparse array of saved states.
package com.google.android.material.internal

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import app.state2.StateCreator

class ParcelableSparseArray : SparseArray<Parcelable?>, Parcelable {
    constructor() : super()

    constructor(source: Parcel, loader: ClassLoader?) : super() {
        repeat(source.readInt()) { put(source.readInt(), source.readParcelable(loader)) }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size())
        for (i in 0 until size()) {
            // Each key is followed by its value here; Material writes all keys, then all values.
            dest.writeInt(keyAt(i))
            dest.writeParcelable(valueAt(i), flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = StateCreator(4)
    }
}
