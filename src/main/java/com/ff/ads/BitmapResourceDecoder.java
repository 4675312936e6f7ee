/*
 * Glide resource decoder that turns a BitmapDrawable into a Bitmap resource by taking the
 * drawable's own bitmap. handles accepts every drawable, and decode ignores width and height, so
 * no resizing happens.
 */
package com.ff.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class BitmapResourceDecoder implements ResourceDecoder<BitmapDrawable, Bitmap> {
    public final BitmapPool bitmapPool;

    public BitmapResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(BitmapDrawable source, Options options) {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(BitmapDrawable source, int width, int height, Options options) {
        // The drawable's bitmap is wrapped at its own size; BitmapResource.obtain returns null
        // when the drawable holds no bitmap.
        return  BitmapResource.obtain(source.getBitmap(), bitmapPool);
    }
}
