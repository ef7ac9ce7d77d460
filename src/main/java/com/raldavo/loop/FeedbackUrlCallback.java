package com.raldavo.loop;

import com.parse.fl;
import com.parse.hc;

import java.util.Map;

class FeedbackUrlCallback extends com.parse.w {
    final FeedbackSurveyActivity activity;

    FeedbackUrlCallback(FeedbackSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(hc js, fl exception) {
        String text;
        Map map;

        if (exception != null) {
            return;
        }

        text = null;
        map = (Map) js.t("value");
        text = (String) map.get("id");
        String url = String.format("http://m.formsite.example/%1$s?inapp", text);

        // A null id would format as "null" in the url, so the load is skipped.
        if (text != null && activity.webView != null)
            activity.webView.loadUrl(url);
    }
}
