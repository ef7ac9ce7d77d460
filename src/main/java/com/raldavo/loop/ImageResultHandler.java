/*
 * Handler that applies finished image loads. Code 0 carries an ImageRequest: a loaded bitmap is
 * center-cropped, cached under its url and passed to the request callback, then each waiting view
 * whose tag still matches the url gets the bitmap or, on failure, the placeholder unless
 * noPlaceholder is set. Code 1 tells the loader's listener that a batch is done.
 */
package com.raldavo.loop;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;

class ImageResultHandler extends Handler {
    final ImageLoader loader;

    ImageResultHandler(ImageLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0:
                // a finished ImageRequest from a loader thread
                if (!loader.enabled){
                    return;
                }
                if (msg.obj instanceof ImageRequest){
                    ImageRequest request = (ImageRequest)msg.obj;
                    boolean loaded = false;
                    if (request.bitmap!=null){
                        loaded = true;
                    }
                    if (loaded) {
                        // Cropping happens before caching, so the cache, the callback and the
                        // views all get the same cropped bitmap.
                        request.bitmap = ImageLoader.cropCenter(request.bitmap);
                        loader.putCache(request.url, request.bitmap);
                        if (request.callback!=null){
                            request.callback.onBitmapLoaded(request.url, request.bitmap);
                        }
                    }
                    ArrayList<ImageView> views = request.views;
                    Iterator<ImageView> iterator = views.iterator();

                    while (iterator.hasNext()){
                        ImageView imageView = iterator.next();
                        if (imageView==null){
                            continue;
                        }
                        // the view may have been reused for another url meanwhile
                        if (imageView.getTag()==null||!imageView.getTag().equals(request.url)){
                            continue;
                        }
                        if (loaded){
                            imageView.setImageBitmap(request.bitmap);
                        }else{
                            // With noPlaceholder set, a failed load leaves the view's current
                            // image.
                            if (!request.noPlaceholder){
                                imageView.setImageBitmap(ImageLoader.placeholderBitmap);
                            }
                        }
                    }
                    request.views.clear();
                    loader.activeLoaders.remove(request.url);
                    loader.onLoadFinished(request.url, loaded);
                    // clear() runs last because the two calls above still need request.url.
                    request.clear();
                    return;
                }
                break;
            case 1:
                // With no listener set, the batch signal is dropped.
                if (loader.listener!=null){
                    loader.listener.onBatchDone();
                }
                break;
        }
    }
}
