/*
 * Checks that StateCreator, chosen by an integer kind, rebuilds six kinds of saved view state just
 * as each class's own CREATOR does. Both results must be of the expected class and must write the
 * same bytes as the original. newArray must make arrays of that class, and kind 1 must refuse a
 * parcel whose super state is not null.
 */
package app.state2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.customview.view.AbsSavedState
import androidx.drawerlayout.widget.`DrawerLayout$SavedState`
import androidx.viewpager.widget.`ViewPager$SavedState`
import com.cleveradssolutions.internal.consent.zs
import com.google.android.material.internal.ParcelableSparseArray
import com.google.android.material.stateful.ExtendableSavedState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateCreatorTest {
    /**
     * States are compared by the bytes their writeToParcel produces, so the state classes need no
     * equals.
     */
    private fun bytes(state: Parcelable) = Parcel.obtain().run { state.writeToParcel(this, 0); marshall() }

    @Test
    fun restoresEachKindFromParcel() {
        val bundle = Bundle().apply { putInt("k", 7) }
        val states = listOf(
            ExtendableSavedState::class.java to ExtendableSavedState(AbsSavedState.EMPTY_STATE).apply { extendableStates.putAll(bundle) },
            AbsSavedState::class.java to AbsSavedState.EMPTY_STATE,
            `ViewPager$SavedState`::class.java to `ViewPager$SavedState`(zs(bundle)).apply { position = 2; adapterState = bundle },
            zs::class.java to zs(bundle),
            ParcelableSparseArray::class.java to ParcelableSparseArray().apply { put(3, bundle) },
            `DrawerLayout$SavedState`::class.java to `DrawerLayout$SavedState`(AbsSavedState.EMPTY_STATE).apply { openDrawerGravity = 5 },
        )
        // The list index is the kind given to StateCreator, so reordering the list breaks the
        // pairing of kind and class.
        for ((kind, case) in states.withIndex()) {
            val (type, state) = case
            val parcel = Parcel.obtain()
            // Two copies go into one parcel: the tagged one for readParcelable, then a bare one
            // that StateCreator reads from where the first read stopped.
            parcel.writeParcelable(state, 0)
            state.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val viaCreator = parcel.readParcelable<Parcelable>(javaClass.classLoader)!!
            val direct = StateCreator(kind).createFromParcel(parcel) as Parcelable
            for (restored in listOf(viaCreator, direct)) {
                assertTrue(type.isInstance(restored))
                assertArrayEquals(bytes(state), bytes(restored))
            }
            assertEquals(type, StateCreator(kind).newArray(2).javaClass.componentType)
        }
        val withSuper = Parcel.obtain().apply { writeParcelable(zs(null), 0); setDataPosition(0) }
        // The parcel opens with a non-null super state, which kind 1 must reject with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { StateCreator(1).createFromParcel(withSuper, null) }
    }
}
