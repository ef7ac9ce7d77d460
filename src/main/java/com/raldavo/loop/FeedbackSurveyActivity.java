package com.raldavo.loop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * The feedback form in a WebView: its id comes from the "feedback" Setting row, and the close
 * button or a page's "close" link ends it.
 */
public class FeedbackSurveyActivity extends Activity {
    WebView webView;
    ProgressDialog loadingView;
    boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_survey);
        webView = (WebView) findViewById(R.id.feedback_web);
        webView.setWebViewClient(new FeedbackWebViewClient(this));
        findViewById(R.id.feedback_close).setOnClickListener(new FeedbackCloseListener(this));
        // The loading dialog is shown before the query starts, so closeSurvey always has a dialog
        // to dismiss.
        loadingView = ProgressDialog.show(this, null, getString(R.string.loading));
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Setting");
        query.whereEqualTo("key", "feedback");
        // Only the first Setting row whose key is "feedback" is used.
        query.getFirstInBackground(new FeedbackUrlCallback(this));
    }

    void closeSurvey() {
        // Set before finish, so anything that checks closed after this sees that the survey has
        // ended.
        closed = true;
        loadingView.dismiss();
        finish();
        AppUtils.animateBottomDown(this);
    }
}
