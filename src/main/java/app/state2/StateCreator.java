/*
 * One Parcelable creator shared by several saved-state types, chosen by kind. Kind 0 gives
 * ExtendableSavedState, 1 the empty AbsSavedState, 2 ViewPager's saved state, 3 zs and 4
 * ParcelableSparseArray; any other value gives DrawerLayout's saved state. Both createFromParcel
 * forms and newArray switch on the same kind, so each instance builds one type and arrays of that
 * type.
 */
package app.state2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.drawerlayout.widget.DrawerLayout$SavedState;
import androidx.viewpager.widget.ViewPager$SavedState;

import com.cleveradssolutions.internal.consent.zs;
import com.google.android.material.internal.ParcelableSparseArray;
import com.google.android.material.stateful.ExtendableSavedState;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (kind) {
            case 0: return new ExtendableSavedState(parcel, loader);
            case 1: {
                // Kind 1 reads one parcelable and requires it to be null, throwing
                // IllegalStateException otherwise. It returns the shared EMPTY_STATE rather than a
                // new object.
                if (parcel.readParcelable(loader) != null) throw new IllegalStateException("superState must be null");
                return AbsSavedState.EMPTY_STATE;
            }
            case 2: return new ViewPager$SavedState(parcel, loader);
            case 3: return new zs(parcel, loader);
            case 4: return new ParcelableSparseArray(parcel, loader);
            // Every kind outside 0 to 4 lands here, negatives included.
            default: return new DrawerLayout$SavedState(parcel, loader);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 0: return new ExtendableSavedState[size];
            // Arrays for kind 1 use the base AbsSavedState type.
            case 1: return new AbsSavedState[size];
            case 2: return new ViewPager$SavedState[size];
            case 3: return new zs[size];
            case 4: return new ParcelableSparseArray[size];
            default: return new DrawerLayout$SavedState[size];
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: return new ExtendableSavedState(parcel, null);
            case 1: {
                if (parcel.readParcelable(null) != null) throw new IllegalStateException("superState must be null");
                return AbsSavedState.EMPTY_STATE;
            }
            case 2: return new ViewPager$SavedState(parcel, null);
            case 3: return new zs(parcel, null);
            case 4: return new ParcelableSparseArray(parcel, null);
            default: return new DrawerLayout$SavedState(parcel, null);
        }
    }
}
