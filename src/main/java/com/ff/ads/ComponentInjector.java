/*
 * Injects an H5Helper's dependencies from an AppDependencies instance. injectMembers writes two
 * things into the helper through FieldSetter: the music repository, and a callback that
 * SourceProviderModule builds from the repository and the music API. The Builder must have
 * setComponent called before build, or checkBuilderRequirement throws. Every component accessor
 * result is null-checked before use.
 */
package com.ff.ads;

import com.ff.liu.newp.H5Helper;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

/**
 * Fills H5Helper's injected fields from AppDependencies.
 */
public final class ComponentInjector implements H5HelperComponent {
    public final AppDependencies component;

    public ComponentInjector(AppDependencies component) {
        this.component = component;
    }

    @CanIgnoreReturnValue
    public final H5Helper injectMembers(H5Helper instance) {
        // The repository is fetched again here, so the callback built below gets its own lookup
        // rather than this reference.
        FieldSetter.setValue(instance, Preconditions.checkNotNull(this.component.musicRepository(), "Cannot return null from a non-@Nullable component method"));
        FieldSetter.setCallback(instance, getSourceProvider());
        return instance;
    }

    /**
     * Builds a fresh callback on each call from the current repository and music API; neither is
     * cached in this class.
     */
    public final Callback<MusicRepository> getSourceProvider() {
        return SourceProviderModule.provideSourceProvider(Preconditions.checkNotNull(this.component.musicRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.musicApi(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(H5Helper instance) {
        // Discards the returned instance; the injection has already mutated it in place.
        injectMembers(instance);
    }

    public static final class Builder {
        public AppDependencies component;

        public Builder() {
        }

        public Builder setComponent(AppDependencies appComponent) {
            Preconditions.checkNotNull(appComponent);
            this.component = appComponent;
            return this;
        }

        public H5HelperComponent build() {
            // Throws if setComponent was never called, so a built injector always holds a
            // component.
            Preconditions.checkBuilderRequirement(this.component, AppDependencies.class);
            return new ComponentInjector(this.component);
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
