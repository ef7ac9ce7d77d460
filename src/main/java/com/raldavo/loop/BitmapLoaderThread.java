/*
 * Worker thread that produces the bitmap for one ImageRequest. Raw bytes in the request are
 * downsampled and decoded; otherwise the owner's file store is tried before the url is downloaded.
 * Bitmaps decoded from bytes or downloaded are saved to the file store under the request url.
 * Whatever bitmap the thread ends with, null included, is put on the request and posted as message
 * code 0 to the owner's handler, the code ImageResultHandler treats as a finished request.
 */
package com.raldavo.loop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class BitmapLoaderThread extends Thread {
    final ImageLoader owner;
    public ImageRequest request;

    public BitmapLoaderThread(ImageLoader owner, ImageRequest request) {
        super((new StringBuilder()).append("BMPLoaderThread:").append(request.url).toString());
        this.owner = owner;
        this.request = request;
    }

    public void addView(ImageView view) {
        this.request.addView(view);
    }

    @Override
    public void run() {
        super.run();
        Bitmap bp;
        if (this.request.data!=null){
            // decode bounds first to pick a sample size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only the image size is read and no pixels are
            // allocated, so calculateSampleSize can see the full dimensions.
            BitmapFactory.decodeByteArray(this.request.data, 0, this.request.data.length, options);
            options.inSampleSize = ImageLoader.calculateSampleSize(options);
            options.inJustDecodeBounds = false;
            // For example, a sample size of 4 turns a 2048x1536 image into 512x384.
            bp = BitmapFactory.decodeByteArray(this.request.data, 0, this.request.data.length, options);
            this.owner.fileStore.saveBitmap(this.owner.fileStore.open(), bp, this.request.url);
        }
        else{
            bp = null;
            try {
                bp = this.owner.fileStore.loadBitmap(this.owner.fileStore.open(), this.request.url);
                if (bp==null){
                    URL url = new URL(this.request.url);
                    try (InputStream in = url.openConnection().getInputStream()) {
                        bp = BitmapFactory.decodeStream(in);
                    }
                    this.owner.fileStore.saveBitmap(this.owner.fileStore.open(), bp, this.request.url);
                }
            } catch (MalformedURLException malformedUrlException) {
                malformedUrlException.printStackTrace();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        Message msg = new Message();
        msg.what = 0;
        this.request.bitmap = bp;
        msg.obj = this.request;
        this.owner.handler.sendMessage(msg);
    }
}
