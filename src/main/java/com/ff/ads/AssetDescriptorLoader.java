/*
 * Lets Glide load an app asset as a ParcelFileDescriptor: loadResource opens the asset by its
 * path, and close releases the descriptor once Glide is done with it.
 */
package com.ff.ads;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;

public class AssetDescriptorLoader extends AssetPathFetcher<ParcelFileDescriptor> {

    public AssetDescriptorLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public void close(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    public ParcelFileDescriptor loadResource(AssetManager assetManager, String assetPath) throws IOException {
        // openFd only works for assets stored uncompressed in the package; for any other asset it
        // throws an IOException.
        return assetManager.openFd(assetPath).getParcelFileDescriptor();
    }
}
