/*
 * Loader events; onBatchDone is sent by ImageResultHandler on message code 1.
 */
package com.raldavo.loop;

public interface LoadListener {
    public void onBatchDone();
    public void onImageLoaded(String url, boolean loaded);
}
