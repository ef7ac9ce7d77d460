package com.parse;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import bolts.Continuation;
import bolts.Task;

/**
 * Stand-in for ParseUI's ParseImageView (parseui-widget is served by no registry): an ImageView
 * that loads its ParseFile through the Parse SDK and shows it, with just what TemplateSelectAdapter
 * uses. A load that ends after another file was set leaves the view alone.
 */
public class ParseImageView extends ImageView {
    private ParseFile file;

    public ParseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParseFile(ParseFile file) {
        this.file = file;
    }

    public Task<byte[]> loadInBackground() {
        // A null file throws here; ParseUI gives a null result instead.
        final ParseFile loading = file;
        return loading.getDataInBackground().onSuccess(new Continuation<byte[], byte[]>() {
            @Override
            public byte[] then(Task<byte[]> task) {
                byte[] data = task.getResult();
                if (file == loading) {
                    setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                }
                return data;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
