/*
 * Recomposition callback that re-runs ScreensKt.toolbarButton with the values captured when the
 * instance was made.
 */
package app.drawing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.screens.ScreensKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import ui.Modifier;

public final class RecomposeHandler implements Function2 {

    public final Modifier modifier;
    public final int index;
    public final Function0 onClick;
    /**
     * Passed as the last argument of toolbarButton on every call. Unlike the changed flags, it is
     * not recomputed.
     */
    public final int defaultFlags;

    public RecomposeHandler(Modifier modifier, int index, Function0 onClick, int changed, int defaultFlags) {
        this.modifier = modifier;
        this.index = index;
        this.onClick = onClick;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The composer arrives as the first argument. The captured modifier, index, onClick and
     * defaultFlags go unchanged to toolbarButton, together with updateChangedFlags(1).
     */
    public Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Number)object2).intValue();
        ScreensKt.toolbarButton(this.modifier, this.index, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
