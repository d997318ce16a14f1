package app.drawing;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.n_2;

import com.android.billingclient.api.p_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import ui.Modifier;

public final class RecomposeHandler implements Function2 {

    public final Modifier modifier;
    public final int index;
    public final Function0 onClick;
    public final int defaultFlags;

    public RecomposeHandler(Modifier modifier, int index, Function0 onClick, int changed, int defaultFlags) {
        this.modifier = modifier;
        this.index = index;
        this.onClick = onClick;
        this.defaultFlags = defaultFlags;
    }

    /**
     * The composer arrives as the first argument. The captured modifier, index, onClick and
     * defaultFlags go unchanged to p_2.a, together with b_2.B(1).
     */
    public Object invoke(Object object, Object object2) {
        n_2 composer = (n_2)object;
        ((Number)object2).intValue();
        int n = b_2.B(1);
        Function0 clickAction = this.onClick;
        int n2 = this.defaultFlags;
        p_2.a(this.modifier, this.index, clickAction, composer, n, n2);
        return Unit.INSTANCE;
    }
}
