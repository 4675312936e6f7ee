/*
 * Four load outcomes; allStates returns a new array on each call, in declaration order.
 */
package com.ff.ads;

public enum LoadState {
    Complete, Loading, Fail, End;

    public final static LoadState[] allStates() { return new LoadState[] { Complete, Loading, Fail, End }; }
}
