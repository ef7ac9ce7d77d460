package com.raldavo.loop;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The image loader's memory cache of bitmaps by url, sized in bytes.
 */
class BitmapCache extends LruCache<String, Bitmap> {

    BitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String url, Bitmap bitmap) {
        // Bytes held, for example a bitmap 50 rows high with 400 bytes per row counts as 20,000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
