/*
 * Handles a reset request. When it runs, it bumps a counter on the view model and shows the
 * RateMyApp dialog on every third count. It then sets scale to 1, rotation to 0 and the offset to
 * the packed value 0. Finally it undoes a sign-flipped color matrix and clears the matrix offset.
 */
package app.drawing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import geometry.Offset;
import kotlin.Unit;

import rate.my.app.RateMyApp;

/**
 * Resets the view transform and restores the cached bitmap. It does nothing while the view model
 * is locked.
 */
public final class RateDialogAction implements Function0 {

    public final DrawingViewModel viewModel;
    public final Context context;
    public final MutableFloatState scale;
    public final MutableFloatState rotation;
    public final MutableState offset;

    public RateDialogAction(DrawingViewModel drawingViewModel, Context context, MutableFloatState scale, MutableFloatState rotation, MutableState offset) {
        this.viewModel = drawingViewModel;
        this.context = context;
        this.scale = scale;
        this.rotation = rotation;
        this.offset = offset;
    }
    @Override
    public final Object invoke() {
        if (this.viewModel.getLockedState().getValue()) return Unit.INSTANCE;
        int counter = this.viewModel.getCounter();
        // The check uses the count before it is incremented. A count of 0, 3 or 6 shows the
        // dialog; a count of 1, 2 or 4 does not.
        if (counter % 3 == 0) {
            // The context is cast to Activity, so this action needs an Activity context or it
            // throws ClassCastException.
            RateMyApp.showDialog((Activity)this.context, true, null);
        }
        this.viewModel.setCounter(this.viewModel.getCounter() + 1);
        this.scale.setFloatValue(1.0f);
        this.rotation.setFloatValue(0.0f);
        this.offset.setValue(new Offset(0L));
        Bitmap bitmap = this.viewModel.getCachedBitmap();
        if (bitmap != null) {
            this.viewModel.getBitmapState().setValue(bitmap);
        }
        // A first matrix entry of -1 is taken as the flipped state, and flipMatrixSigns is called
        // only then. The matrix offset is reset to 0 either way.
        if (((Number)this.viewModel.getColorMatrix().get(0)).floatValue() == -1.0f) {
            this.viewModel.flipMatrixSigns();
        }
        this.viewModel.setMatrixOffset(0.0f);
        return Unit.INSTANCE;
    }
}
