/*
 * Declares no methods; it adds three parameter types to Callback's result type.
 */
package com.ff.ads;

public interface ThreeArgCallback<P1, P2, P3, R> extends Callback<R> {
}
