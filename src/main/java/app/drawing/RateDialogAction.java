package app.drawing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.D0_2;
import androidx.compose.runtime.H0_2;
import androidx.compose.runtime.W_2;

import kotlin.jvm.functions.Function0;
import geometry.Offset;
import kotlin.Unit;

import rate.my.app.RateMyApp;

/**
 * Resets the view transform and restores the cached bitmap. It does nothing while the view model's
 * flag is set.
 */
public final class RateDialogAction implements Function0 {

    public final DrawingViewModel viewModel;
    public final Context context;
    public final D0_2 scale;
    public final D0_2 rotation;
    public final W_2 offset;

    public RateDialogAction(DrawingViewModel drawingViewModel, Context context, D0_2 scale, D0_2 rotation, W_2 offset) {
        this.viewModel = drawingViewModel;
        this.context = context;
        this.scale = scale;
        this.rotation = rotation;
        this.offset = offset;
    }
    @Override
    public final Object invoke() {
        if (this.viewModel.getFlagState().getValue()) return Unit.INSTANCE;
        int n = this.viewModel.getCounter();
        // The counter is tested before it is incremented, so the dialog opens at counter values 0,
        // 3, 6 and so on.
        if (n % 3 == 0) {
            // context must be an Activity, or this cast throws.
            RateMyApp.showDialog((Activity)this.context, true, null);
        }
        this.viewModel.setCounter(this.viewModel.getCounter() + 1);
        // Back to identity: scale 1, rotation 0, offset zero.
        this.scale.m(1.0f);
        this.rotation.m(0.0f);
        this.offset.setValue(new Offset(0L));
        Bitmap bitmap = this.viewModel.getCachedBitmap();
        // Without a cached bitmap the current bitmap state is left as it is.
        if (bitmap != null) {
            H0_2 bitmapState = (H0_2) this.viewModel.getBitmapState();
            Bitmap bitmap2 = bitmap;
            bitmapState.setValue(bitmap2);
        }
        // flipMatrixSigns runs only when the first matrix entry is exactly -1.
        if (((Number)this.viewModel.getColorMatrix().get(0)).floatValue() == -1.0f) {
            this.viewModel.flipMatrixSigns();
        }
        this.viewModel.setMatrixOffset(0.0f);
        return Unit.INSTANCE;
    }
}
