// Stand-in for the CAS SDK's consent flow saved state: the bundle it is given.
package com.cleveradssolutions.internal.consent

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.state2.StateCreator

class zs(@JvmField val state: Bundle?) : Parcelable {
    constructor(source: Parcel, loader: ClassLoader?) : this(source.readBundle(loader))

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeBundle(state)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = StateCreator(3)
    }
}
