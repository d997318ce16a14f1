/*
 * Applies one transform step to shared scale, rotation and offset states. invoke receives a zoom
 * factor, a pan Offset and a rotation change; it multiplies scale by the zoom, adds the rotation
 * change and adds the pan to the stored offset. The mode fixed at construction decides where the
 * lock flag is read: mode 0 treats the view model as a DrawingViewModel, any other mode treats it
 * as a FlagHolder. Nothing changes while that flag is true.
 */
package app.drawing;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function3;
import geometry.Offset;
import kotlin.Unit;

public final class OffsetAnimationHandler implements Function3 {

    /**
     * Only 0 has its own case in the switch; every other value falls through to the FlagHolder
     * path below it.
     */
    public final int mode;
    public final ViewModel viewModel;
    public final MutableFloatState scale;
    public final MutableFloatState rotation;
    public final MutableState offset;

    public OffsetAnimationHandler(ViewModel viewModel, MutableFloatState scale, MutableFloatState rotation, MutableState offset, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.scale = scale;
        this.rotation = rotation;
        this.offset = offset;
    }
    public Object invoke(Object object, Object object2, Object object3) {
        // The arguments arrive untyped, so a wrong type throws ClassCastException. Example: scale
        // 2.0 with zoom 1.5 becomes 3.0, and rotation 10 with change 5 becomes 15.
        float zoom = ((Number)object).floatValue();
        long pan = ((Offset)object2).packedValue;
        float rotationChange = ((Number)object3).floatValue();
        switch (this.mode) {
            case 0: {
                // While locked the step is ignored, but Unit is still returned.
                if (!((DrawingViewModel)this.viewModel).getLockedState().getValue()) {
                    this.scale.setFloatValue(this.scale.getFloatValue() * zoom);
                    this.rotation.setFloatValue(this.rotation.getFloatValue() + rotationChange);
                    // The offset is held as a packed long inside Offset. The sum from Offset.plus
                    // is wrapped in a new Offset and stored; the old one is not changed.
                    long sum = Offset.plus(((Offset)this.offset.getValue()).packedValue, pan);
                    this.offset.setValue(new Offset(sum));
                }
                return Unit.INSTANCE;
            }
        }
        // Same update as mode 0, but the lock comes from FlagHolder.locked, so here the view model
        // must be a FlagHolder.
        if (((FlagHolder)this.viewModel).locked.getValue()) return Unit.INSTANCE;
        this.scale.setFloatValue(this.scale.getFloatValue() * zoom);
        this.rotation.setFloatValue(this.rotation.getFloatValue() + rotationChange);
        long sum = Offset.plus(((Offset)this.offset.getValue()).packedValue, pan);
        this.offset.setValue(new Offset(sum));
        return Unit.INSTANCE;
    }
}
