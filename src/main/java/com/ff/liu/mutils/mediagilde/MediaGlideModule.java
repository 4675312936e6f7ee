package com.ff.liu.mutils.mediagilde;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.module.GlideModule;
import com.ff.ads.AudioCover;
import com.ff.ads.AudioCoverLoaderFactory;

import java.io.InputStream;

/**
 * Media file glide module (registered by its meta-data entry in the manifest)
 */
public class MediaGlideModule extends AppGlideModule implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Base registrations come first. The AudioCover to InputStream loader is then
        // appended after them.
        super.registerComponents(context, glide, registry);

        registry.append(AudioCover.class, InputStream.class,
                new AudioCoverLoaderFactory());
    }
}
