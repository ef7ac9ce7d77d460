package com.raldavo.dialog;

import android.os.Message;

import com.parse.ParseException;
import com.parse.FindCallback;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns query results into a handler message and falls back to another language when there are no
 * results.
 */
class QuestionTypeCallback implements FindCallback<ParseObject> {

    final QuestionTypeDialog dialog;
    private final String language;

    QuestionTypeCallback(QuestionTypeDialog questionTypeDialog, String language) {
        dialog = questionTypeDialog;
        this.language = language;
    }

    @Override
    public void done(List results, ParseException parseException) {
        // Results are posted through the handler instead of touching views here. An empty result
        // for "en", the last fallback, is posted too, so the loading view ends.
        if (results != null && (results.size() > 0 || language.equals("en"))) {
            ArrayList data = new ArrayList();
            for (int i = 0; i < results.size(); i++) {
                data.add((ParseObject) results.get(i));
            }

            Message msg = new Message();
            msg.what = 0;
            msg.obj = data;

            dialog.handler.sendMessage(msg);
        }
        else if (parseException == null) { // no results: retry with the base language, otherwise English
            // For example "pt-BR" retries with "pt", and "pt" retries with "en".
            int mark = language.indexOf("-");
            if (mark > -1) {
                String newLang = language.substring(0, mark);
                dialog.loadQuestionTypes(newLang);
            }
            else {
                dialog.loadQuestionTypes("en");
            }
        }
        else if (parseException.getCode() != ParseException.CACHE_MISS) { // the query failed: end the loading view
            dialog.handler.sendEmptyMessage(1);
        }
    }
}
