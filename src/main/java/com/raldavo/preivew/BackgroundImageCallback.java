package com.raldavo.preivew;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

/**
 * Shows the downloaded theme background on the cover page; failed downloads are ignored.
 */
class BackgroundImageCallback implements GetDataCallback {
    final PreviewSurveyCoverFg coverFragment;
    private final ParseFile file;

    BackgroundImageCallback(PreviewSurveyCoverFg coverFg, ParseFile file) {
        this.coverFragment = coverFg;
        this.file = file;
    }

    @Override
    public void done(byte[] result, ParseException exception){

        if (exception == null)
        {
            String key = file.getUrl();
            // The file's URL is preferred as the cache key; its name serves only when the URL is
            // null.
            if (null == key) key = file.getName();

            coverFragment.imageLoader.display(coverFragment.backgroundView, key, result);
        }
    }
}
