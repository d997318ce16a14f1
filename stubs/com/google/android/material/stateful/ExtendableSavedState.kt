// Stand-in for Material's extendable saved state: a super state plus a bundle of extra states.
package com.google.android.material.stateful

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.customview.view.AbsSavedState
import app.state2.StateCreator

class ExtendableSavedState : AbsSavedState {
    /**
     * This is a single Bundle here, where Material keeps a map from names to Bundles.
     */
    @JvmField
    val extendableStates: Bundle

    constructor(superState: Parcelable) : super(superState) {
        extendableStates = Bundle()
    }

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        extendableStates = source.readBundle(loader)!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeBundle(extendableStates)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = StateCreator(0)
    }
}
