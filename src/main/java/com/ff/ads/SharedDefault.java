/*
 * Holds one shared instance in INSTANCE; it has no state or methods.
 */
package com.ff.ads;

public final class SharedDefault {
    public static final SharedDefault INSTANCE = new SharedDefault();
}
