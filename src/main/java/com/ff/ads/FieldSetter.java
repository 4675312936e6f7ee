/*
 * Static setters that write a value or a callback straight into a StateHolder's public fields,
 * with T bounded by Model.
 */
package com.ff.ads;

public final class FieldSetter {

    public static <T extends Model> void setValue(StateHolder<T> stateHolder, T value ) {
        stateHolder.value = value;
    }

    public static <T extends Model> void  setCallback(StateHolder<T> stateHolder, Callback<T> callback) {
        stateHolder.callback = callback;
    }

}
