/*
 * Maps runtime classes to Wrapper factories and wraps each non-null object with the best match.
 * wrap first looks for a factory registered under the object's exact class, then for the first
 * registered type the class is assignable to, and otherwise falls back to ObjectWrapper.
 * ObjectWrapper only holds the object and releases nothing. Both methods lock the registry, so a
 * lookup never interleaves with a registration.
 */
package com.ff.ads;

import com.bumptech.glide.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 保持对象
 */
public class WrapperRegistry {

    public static final Wrapper.Factory<?> DEFAULT_FACTORY = new Wrapper.Factory<Object>() {
        @Override public Class<Object> getType() { throw new UnsupportedOperationException("Not implemented"); }
        @Override public Wrapper<Object> create(Object instance) {
            return new ObjectWrapper(instance);
        }
    };

    public final Map<Class<?>, Wrapper.Factory<?>> factories = new HashMap<>();

    public WrapperRegistry() {}

    public synchronized <T> Wrapper<T> wrap(T instance) {
        // A null instance is rejected here, before any map lookup.
        Preconditions.checkNotNull(instance);
        Wrapper.Factory<?> factory = factories.get(instance.getClass());
        if (factory == null) {
            // HashMap iteration order is unspecified, so when several registered supertypes match,
            // which one is chosen is not fixed.
            for (Wrapper.Factory<?> f : factories.values()) {
                if (f.getType().isAssignableFrom(instance.getClass())) {
                    factory = f;
                    break;
                }
            }
        }
        if (factory == null) {
            factory = DEFAULT_FACTORY;
        }
        @SuppressWarnings("unchecked") Wrapper.Factory<T> sureFactory = (Wrapper.Factory<T>) factory;
        return sureFactory.create(instance);
    }

    public synchronized void registerFactory(Wrapper.Factory<?> factory) {
        // Registering a second factory for the same type replaces the first.
        factories.put(factory.getType(), factory);
    }

    public static final class ObjectWrapper implements Wrapper<Object> {

        public final Object value;

        public ObjectWrapper(Object value) {
            this.value = value;
        }

        @Override public Object unwrap() {
            return value;
        }

        @Override public void release() {
        }

    }
}
