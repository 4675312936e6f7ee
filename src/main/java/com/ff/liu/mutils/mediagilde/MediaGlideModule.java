package com.ff.liu.mutils.mediagilde;

import android.content.Context;

import com.ff.ads.AudioCoverLoaderFactory;
import com.ff.ads.AudioCoverModel;
import com.ff.ads.GlideModuleBase;
import com.ff.ads.ImageEngine;
import com.ff.ads.ModelRegistry;

import java.io.InputStream;

/**
 * Media file glide module
 */
public class MediaGlideModule extends GlideModuleBase {
    @Override
    public void registerComponents(Context context, ImageEngine builder, ModelRegistry registry) {
        // Base registrations come first. The AudioCoverModel to InputStream loader is then
        // appended after them.
        super.registerComponents(context, builder, registry);

        registry.append(AudioCoverModel.class, InputStream.class,
                new AudioCoverLoaderFactory());
    }
}
