package com.raldavo.preivew;

import com.parse.ParseException;
import com.parse.ParseFile;

/**
 * Shows the downloaded theme logo in the cover icon; failed downloads are ignored.
 */
class LogoImageCallback extends com.parse.x {
    final PreviewSurveyCoverFg coverFragment;
    private final ParseFile file;

    LogoImageCallback(PreviewSurveyCoverFg coverFg, ParseFile file) {
        this.coverFragment = coverFg;
        this.file = file;
    }

    @Override
    public void a(byte[] result, ParseException exception){

        if (exception == null)
        {
            String key = file.g();
            if (null == key) key = file.e();

            coverFragment.imageLoader.display(coverFragment.iconView, key, result);
        }
    }
}
