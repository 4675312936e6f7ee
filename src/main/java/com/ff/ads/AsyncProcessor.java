package com.ff.ads;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A processor whose {@link #process} is a suspending call.
 */
public abstract class AsyncProcessor<T> {
    /**
     * The Object result lets the call either complete or report that it suspended. In that case,
     * fn is resumed later.
     */
    public abstract Object process(T data, Continuation<? super Unit> fn);
}
