// Stand-in for androidx ViewPager's saved state: the super state, the current position and the adapter's state.
package androidx.viewpager.widget;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;
import app.state2.StateCreator;

public class ViewPager$SavedState extends AbsSavedState {
    public static final Parcelable.Creator CREATOR = new StateCreator(2);
    public int position;
    public Parcelable adapterState;

    public ViewPager$SavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * A null loader is passed on as is; androidx falls back to this class's own loader.
     */
    public ViewPager$SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        position = source.readInt();
        adapterState = source.readParcelable(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(position);
        dest.writeParcelable(adapterState, flags);
    }
}
