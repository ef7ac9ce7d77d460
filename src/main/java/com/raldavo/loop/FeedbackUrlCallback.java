/*
 * When the Parse settings object arrives, reads the "id" entry of its "value" map, formats it into
 * the in-app survey page address and loads that page in the activity's web view.
 */
package com.raldavo.loop;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Map;

class FeedbackUrlCallback implements GetCallback<ParseObject> {
    final FeedbackSurveyActivity activity;

    FeedbackUrlCallback(FeedbackSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseObject setting, ParseException exception) {
        String text;
        Map map;

        // On error the web view keeps its current page.
        if (exception != null) {
            return;
        }

        map = (Map) setting.get("value");
        text = (String) map.get("id");
        String url = String.format("http://m.formsite.example/%1$s?inapp", text);

        if (text != null && activity.webView != null)
            activity.webView.loadUrl(url);
    }
}
