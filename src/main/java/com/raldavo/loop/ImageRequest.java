/*
 * Carries one image load from ImageLoader through BitmapLoaderThread to ImageResultHandler: the
 * url, optional raw bytes or a completion callback, the ImageViews waiting for the result, and the
 * bitmap once it is loaded. The loader thread fills bitmap; the handler reads it, updates the
 * views, then empties views and calls clear().
 */
package com.raldavo.loop;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;

class ImageRequest {
    final ImageLoader owner;
    public Bitmap bitmap;
    public BitmapCallback callback;
    /**
     * Non-null only from the first constructor; BitmapLoaderThread then decodes these bytes
     * instead of reading the file store or the network.
     */
    public byte[] data;
    public boolean noPlaceholder;
    public String url;
    public ImageView view;
    /**
     * Every view waiting on this url, the first one included even when it is null;
     * ImageResultHandler skips null entries.
     */
    public ArrayList<ImageView> views;
    public boolean useCache;
    public int requestWidth;
    public int requestHeight;
    public int status;

    public ImageRequest(ImageLoader imageLoader, ImageView imageView, Bitmap bitmap, String url, byte[] data) {
        this.owner = imageLoader;
        this.views = new ArrayList<ImageView>();
        this.requestWidth = -1;
        this.requestHeight = -1;
        this.useCache = true;
        this.noPlaceholder = false;
        this.callback = null;
        this.status = 0;
        this.setFields(imageView, bitmap, url, -1, -1, true, false);
        this.data = data;
    }

    public ImageRequest(ImageLoader imageLoader, ImageView imageView, Bitmap bitmap, String url, BitmapCallback callback) {
        this.owner = imageLoader;
        this.views = new ArrayList<ImageView>();
        this.requestWidth = -1;
        this.requestHeight = -1;
        this.useCache = true;
        this.noPlaceholder = false;
        this.callback = null;
        this.status = 0;
        this.setFields(imageView, bitmap, url, -1, -1, true, false);
        this.callback = callback;
    }

    private void setFields(ImageView view, Bitmap bitmap, String url, int requestWidth, int requestHeight, boolean useCache, boolean noPlaceholder) {
        this.view = view;
        this.views.add(this.view);
        this.bitmap = bitmap;
        this.url = url;
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
        this.useCache = useCache;
        this.noPlaceholder = noPlaceholder;
    }

    public void clear() {
        this.view = null;
        this.bitmap = null;
        this.url = null;
    }

    /**
     * Lets further views share an in-flight load; each one is updated only if its tag still equals
     * url.
     */
    public void addView(ImageView imgView) {
        this.views.add(imgView);
    }

}
