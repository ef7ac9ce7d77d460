/*
 * Receives a url together with its loaded, center-cropped bitmap from ImageResultHandler.
 */
package com.raldavo.loop;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapLoaded(String url, Bitmap bitmap);
}
