/*
 * Coroutine body that starts loading the image at the shared App.uri into the drawing model.
 * invoke builds a fresh instance through create and runs its invokeSuspend, which never suspends.
 * It returns at once when no uri is set. Otherwise it builds a Coil loader and a request for the
 * uri and hands both to a LoadBitmapCoroutine, launched on the IO dispatcher.
 */
package app.drawing;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import coil.ImageLoader;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import coil.request.ImageRequest;
import kotlin.ResultKt;

import obdabex.appssketch.drawing.App;

public final class OpenAppCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DrawingViewModel model;
    public final Context context;

    public OpenAppCoroutine(DrawingViewModel model, Context context, Continuation continuation) {
        // Arity 2 matches Function2: a coroutine scope and a continuation.
        super(2, continuation);
        this.model = model;
        this.context = context;
    }
    /**
     * Each run gets its own instance with the same model and context but the new continuation.
     */
    public final Continuation create(Object object, Continuation continuation) {
        return new OpenAppCoroutine(this.model, this.context, continuation);
    }
    public Object invoke(Object object, Object object2) {
        return ((OpenAppCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }
    public final Object invokeSuspend(Object object) {
        // Rethrows if the resumed value is a failure result; otherwise that value is not used.
        ResultKt.throwOnFailure(object);
        Uri uri = App.uri;
        if (uri == null) return Unit.INSTANCE;
        // A new ImageLoader is built on every run rather than shared between runs.
        ImageLoader imageLoader = new ImageLoader.Builder(this.context).build();
        ImageRequest.Builder builder = new ImageRequest.Builder(this.context);
        builder.data(uri);
        ImageRequest request = builder.build();
        // The load runs as its own job in the model's viewModelScope, so this coroutine finishes at
        // once.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.model), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadBitmapCoroutine(imageLoader, request, this.model));
        return Unit.INSTANCE;
    }
}
