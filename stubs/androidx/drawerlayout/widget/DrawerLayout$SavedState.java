// Stand-in for androidx DrawerLayout's saved state: the super state and the open drawer's gravity.
package androidx.drawerlayout.widget;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;
import app.state2.StateCreator;

public class DrawerLayout$SavedState extends AbsSavedState {
    public static final Parcelable.Creator CREATOR = new StateCreator(5);
    public int openDrawerGravity;

    public DrawerLayout$SavedState(Parcelable superState) {
        super(superState);
    }

    public DrawerLayout$SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        openDrawerGravity = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Only the gravity is written here; androidx also writes the drawer lock modes.
        dest.writeInt(openDrawerGravity);
    }
}
