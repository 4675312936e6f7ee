package com.ff.ads;

import java.util.Collections;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Uses the given [element] as the only item in the returned immutable set.
 */
public class Sets {
    /**
     * The returned set is immutable and holds exactly one element, which may be null.
     */
    public static final <T> Set<T> singletonSet(T element) {
        Set<T> set = Collections.singleton(element);
        Intrinsics.checkNotNullExpressionValue(set, "singleton(element)");
        return set;
    }
}
