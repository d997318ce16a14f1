package app.drawing;

import androidx.compose.runtime.D0_2;
import androidx.compose.runtime.H0_2;
import androidx.compose.runtime.W_2;
import androidx.lifecycle.Z_2;

import kotlin.jvm.functions.Function3;
import geometry.Offset;
import kotlin.Unit;

/**
 * One gesture step. The first argument acts as a factor on scale, the second is added to offset as
 * a packed value, and the third is added to rotation.
 */
public final class OffsetAnimationHandler implements Function3 {

    public final int mode;
    public final Z_2 viewModel;
    public final D0_2 scale;
    public final D0_2 rotation;
    public final W_2 offset;

    public OffsetAnimationHandler(Z_2 viewModel, D0_2 scale, D0_2 rotation, W_2 offset, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.scale = scale;
        this.rotation = rotation;
        this.offset = offset;
    }
    /**
     * Mode 0 casts viewModel to DrawingViewModel and other modes to FlagHolder. Passing a model
     * that doesn't match its mode throws ClassCastException.
     */
    public Object invoke(Object object, Object object2, Object object3) {
        int n = this.mode;
        float f = ((Number)object).floatValue();
        long l = ((Offset)object2).packedValue;
        float f2 = ((Number)object3).floatValue();
        switch (n) {
            case 0: {
                // While the flag is set the step is ignored, but Unit is still returned.
                if (!((DrawingViewModel)this.viewModel).getFlagState().getValue()) {
                    // Scale compounds across steps. Factors 1.1 then 1.1 from 1.0 give 1.21.
                    this.scale.m(this.scale.l() * f);
                    this.rotation.m(this.rotation.l() + f2);
                    W_2 offsetState = this.offset;
                    long sum = Offset.plus(((Offset)this.offset.getValue()).packedValue, l);
                    offsetState.setValue(new Offset(sum));
                }
                return Unit.INSTANCE;
            }
        }
        if (((Boolean)((H0_2)((FlagHolder)this.viewModel).flag).getValue()).booleanValue()) return Unit.INSTANCE;
        this.scale.m(this.scale.l() * f);
        this.rotation.m(this.rotation.l() + f2);
        W_2 offsetState = this.offset;
        long sum = Offset.plus(((Offset)this.offset.getValue()).packedValue, l);
        offsetState.setValue(new Offset(sum));
        return Unit.INSTANCE;
    }
}
