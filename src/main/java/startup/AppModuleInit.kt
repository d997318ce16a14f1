/*
 * Registers three factories. The Context factory always returns the same captured context, while
 * each view model request builds a new instance through its no-argument constructor.
 */
package startup

import android.content.Context
import app.drawing.DrawingViewModel
import app.drawing.PhoneDrawingViewModel
import koinsetup.KoinBuilder

class AppModuleInit(private val context: Context, kind: Int) : (KoinBuilder) -> Unit {
    override fun invoke(builder: KoinBuilder) {
        builder.koin.factory(Context::class.java) { context }
        builder.koin.factory(DrawingViewModel::class.java) { DrawingViewModel() }
        builder.koin.factory(PhoneDrawingViewModel::class.java) { PhoneDrawingViewModel() }
    }
}
