/*
 * Dagger factory that asks AppModule for the network Repository.Config on every get() call, with
 * no caching of its own.
 */
package com.ff.ads;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkConfigFactory implements Factory<Repository.Config> {
    public final AppModule module;

    public NetworkConfigFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Repository.Config get() {
        // A null from the module throws NullPointerException with this message instead of reaching
        // the injected code.
        return Preconditions.checkNotNull(module.provideNetworkConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NetworkConfigFactory create(AppModule module) {
        return new NetworkConfigFactory(module);
    }
}
