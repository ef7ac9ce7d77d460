/*
 * Shows a list of question types fetched from Parse, with a loading view until results arrive.
 * onCreateDialog binds the adapter and starts a query for the device language;
 * QuestionTypeCallback retries with broader languages when a query finds nothing and posts results
 * or failure to the handler, which fills the adapter and swaps the loading view for the list.
 */
package com.raldavo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldavo.loop.R;
import com.parse.ParseQuery;

import java.util.Locale;

public class QuestionTypeDialog extends BaseDialog {

    @Override
    public int getType() {
        return 6;
    }

    ListView listView;
    View loadingView;
    QuestionTypeAdapter adapter = null;

    /**
     * Created with the fragment, so its messages run on the looper of the thread that built the
     * dialog.
     */
    Handler handler = new QuestionTypeHandler(this);

    public static QuestionTypeDialog newInstance(DialogCallback callback) {
        QuestionTypeDialog fragment = new QuestionTypeDialog();
        fragment.setListener(callback);

        return fragment;
    }

    private AdapterView.OnItemClickListener itemClickListener = new QuestionTypeClickListener(this);

    public static ParseQuery buildQuery(String language, int version) {
        ParseQuery query = ParseQuery.getQuery("QuestionType");
        // With CACHE_THEN_NETWORK the callback can run twice, once with cached rows and once with
        // network rows, so the list may refresh after it first shows.
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        query.whereEqualTo("lang", language);
        query.whereLessThan("version", 2);
        query.orderByAscending("order");
        return query;
    }

    public void loadQuestionTypes(String language) {

        buildQuery(language, 2).findInBackground(new QuestionTypeCallback(this, language));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tablet_select_question, null);

        loadingView = contentView.findViewById(R.id.select_question_loading);
        listView =  (ListView) contentView.findViewById(R.id.select_question_list);

        // Kept across calls on the same instance, so rows already loaded survive a rebuild of the
        // dialog.
        if (adapter == null) {
            adapter = new QuestionTypeAdapter(getActivity());
        }
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);

        loadQuestionTypes(Locale.getDefault().getLanguage());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NormailDialogTheme);
        builder.setView(contentView);
        return builder.create();

    }

}
