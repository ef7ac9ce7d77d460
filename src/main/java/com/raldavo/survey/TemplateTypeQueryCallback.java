/*
 * Handles the question type query for one locale. Results are copied into a new list and sent as
 * message 0 to the fragment's handler, which fills the adapter. An empty result without an error
 * starts a new query for a broader locale through loadQuestionTypes.
 */
package com.raldavo.survey;

import android.os.Message;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

class TemplateTypeQueryCallback
    implements FindCallback<ParseObject>
{

    final TemplateTypeSelectFg owner;
    private final String locale;

    TemplateTypeQueryCallback(TemplateTypeSelectFg fragment, String locale)
    {
        super();
        owner = fragment;
        this.locale = locale;
    }

    @Override
    public void done(List objects, ParseException e)
    {
        // A null list counts as no results.
        if (objects == null || objects.size() <= 0)
        {
            // nothing found for this locale: retry with its language part, else with English
            if (e == null)
            {
                // For example "pt-BR" retries with "pt", then "pt" retries with "en", the last
                // fallback.
                int dash = locale.indexOf("-");
                if (dash > -1)
                {
                    String language = locale.substring(0, dash);
                    owner.loadQuestionTypes(language);
                } else if (!locale.equals("en"))
                {
                    owner.loadQuestionTypes("en");
                }
            }
            // When the query failed, nothing is retried and the list keeps its items.
            return;
        } else
        {
        	ArrayList questionTypes = new ArrayList();
            for (int i = 0; i < objects.size(); i++)
            {
                ParseObject item = (ParseObject)objects.get(i);
                questionTypes.add(item);
                item.getString("type");
                item.getString("label");
            }

            // The adapter is not touched here; the list goes through the handler so the fragment's
            // handler thread updates it.
            Message message = new Message();
            message.what = 0;
            message.obj = questionTypes;
            owner.handler.sendMessage(message);
            return;
        }
    }
}
