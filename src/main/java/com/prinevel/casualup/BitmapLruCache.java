package com.prinevel.casualup;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory image cache for Volley's ImageLoader; least recently used bitmaps go first once the
 * total size passes maxSize KiB.
 */
class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    final Context context;

    /**
     * maxSize is in KiB to match sizeOf, so 4096 holds about 4 MiB of bitmaps.
     */
    BitmapLruCache(Context context, int maxSize) {
        super(maxSize);
        this.context = context;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // In KiB, the unit of maxSize.
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
