package com.ff.ads;

/**
 * Keeps one value until it is cleared.
 */
public interface Holder<V> {

    void setValue(V value);

    void clear();
}
