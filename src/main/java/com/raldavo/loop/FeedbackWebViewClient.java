/*
 * Web view client for the feedback survey: hides the loading view when a page finishes and closes
 * the survey on any url containing "close".
 */
package com.raldavo.loop;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FeedbackWebViewClient extends WebViewClient {
    final FeedbackSurveyActivity activity;

    FeedbackWebViewClient(FeedbackSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Once the survey is closed, the loading view is not touched.
        if (activity.closed)
            return;
        activity.loadingView.hide();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("close")) {
            activity.closeSurvey();
            return true;
        }
        return true;
    }
}
