/*
 * Lets Glide turn an AudioCover into an InputStream. The cache key is the AudioCover itself, whose
 * equality depends only on its url.
 */
package com.ff.ads;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Lets Glide load an AudioCover: each request is fetched by a new AudioCoverLoader.
 */
public class AudioCoverLoaderFactory implements ModelLoaderFactory<AudioCover, InputStream> {

    @Override
    public ModelLoader<AudioCover, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<AudioCover, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(AudioCover model, int width, int height, Options options) {
                // ObjectKey uses the model's equals and hashCode, so covers with the same url
                // share one cache entry whatever their context.
                return new LoadData<>(new ObjectKey(model), new AudioCoverLoader(model));
            }

            @Override
            public boolean handles(AudioCover model) {
                // Accepts every AudioCover, so no other loader is tried for this model type.
                return true;
            }
        };
    }

    /**
     * The factory holds nothing that needs releasing.
     */
    @Override
    public void teardown() {
    }
}
