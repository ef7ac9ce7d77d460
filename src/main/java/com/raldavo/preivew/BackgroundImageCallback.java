package com.raldavo.preivew;

import com.parse.ParseException;
import com.parse.ParseFile;

/**
 * Shows the downloaded theme background on the cover page; failed downloads are ignored.
 */
class BackgroundImageCallback extends com.parse.x {
    final PreviewSurveyCoverFg coverFragment;
    private final ParseFile file;

    BackgroundImageCallback(PreviewSurveyCoverFg coverFg, ParseFile file) {
        this.coverFragment = coverFg;
        this.file = file;
    }

    @Override
    public void a(byte[] result, ParseException exception){

        if (exception == null)
        {
            String key = file.g();
            // The file's first name is preferred as the cache key; the second serves only when the
            // first is null.
            if (null == key) key = file.e();

            coverFragment.imageLoader.display(coverFragment.backgroundView, key, result);
        }
    }
}
