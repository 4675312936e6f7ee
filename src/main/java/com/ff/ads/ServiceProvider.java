/*
 * A lazily created global provider: getInstance returns the assigned instance, or on first call
 * creates and keeps a DefaultServiceProvider when none was set.
 */
package com.ff.ads;

public abstract class ServiceProvider {

    public static ServiceProvider instance;

    public static ServiceProvider getInstance() {
        if (instance == null) {
            instance = new DefaultServiceProvider();
        }
        return instance;
    }

    /**
     * The provider used when none was assigned.
     */
    public static class DefaultServiceProvider extends ServiceProvider {
    }
}
