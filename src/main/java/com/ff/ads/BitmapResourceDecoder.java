package com.ff.ads;

import android.graphics.Bitmap;

public final class BitmapResourceDecoder implements ResourceDecoder<ImageSource, Bitmap> {
    public final BitmapPool bitmapPool;

    public BitmapResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(ImageSource source, DecodeOptions options) {
        // Accepts every source; the bitmap is already decoded, so width, height and options are
        // ignored.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(ImageSource source, int width, int height, DecodeOptions options) {
        // Wraps the existing bitmap without scaling.
        return  BitmapResource.obtain(source.getBitmap(), bitmapPool);
    }
}
