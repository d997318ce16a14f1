// Stand-in for androidx customview's saved view state: the super state, restored by the app's StateCreator.
package androidx.customview.view

import android.os.Parcel
import android.os.Parcelable
import app.state2.StateCreator

abstract class AbsSavedState : Parcelable {
    @JvmField
    val superState: Parcelable?

    private constructor() {
        superState = null
    }

    protected constructor(superState: Parcelable) {
        this.superState = if (superState === EMPTY_STATE) null else superState
    }

    protected constructor(source: Parcel, loader: ClassLoader?) {
        // A missing super state stays null here, where androidx substitutes EMPTY_STATE.
        superState = source.readParcelable(loader)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(superState, flags)

    companion object {
        @JvmField
        val EMPTY_STATE: AbsSavedState = object : AbsSavedState() {}

        @JvmField
        val CREATOR: Parcelable.Creator<*> = StateCreator(1)
    }
}
