/*
 * Receives the downloaded logo bytes and, only if the download succeeded, hands them to the cover
 * fragment's image loader for iconView; failures are ignored.
 */
package com.raldavo.preivew;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

class LogoImageCallback implements GetDataCallback {
    final PreviewSurveyCoverFg coverFragment;
    private final ParseFile file;

    LogoImageCallback(PreviewSurveyCoverFg coverFg, ParseFile file) {
        this.coverFragment = coverFg;
        this.file = file;
    }

    @Override
    public void done(byte[] result, ParseException exception){

        if (exception == null)
        {
            // Loader key: the URL first, the name when there is no URL.
            String key = file.getUrl();
            if (null == key) key = file.getName();

            coverFragment.imageLoader.display(coverFragment.iconView, key, result);
        }
    }
}
