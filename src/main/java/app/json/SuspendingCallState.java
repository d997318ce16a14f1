/*
 * Resumption record for a suspending Serializer.process call. On resume, invokeSuspend saves the
 * result, marks the label and calls process again with this object as its continuation.
 */
package app.json;

import java.util.LinkedHashMap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import encoding.Serializer;
import lang.Parser;

public final class SuspendingCallState
extends ContinuationImpl {
    public Object result;
    public int label;
    public final Serializer serializer;
    public LinkedHashMap map;
    public Parser parser;
    public Serializer currentSerializer;
    public String name;

    public SuspendingCallState(Serializer serializer, Continuation continuation) {
        super(continuation);
        this.serializer = serializer;
    }

    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the label's sign bit, the Kotlin coroutine convention by which process tells a
        // resume from a first call.
        this.label |= Integer.MIN_VALUE;
        return Serializer.process(this.serializer, null, this);
    }
}
