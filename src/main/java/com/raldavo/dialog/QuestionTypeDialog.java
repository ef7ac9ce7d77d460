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
import com.parse.jv;
import com.parse.km;

import java.util.Locale;

/**
 * Type 6. Loads question types from the QuestionType class when the dialog is created and shows
 * them once they arrive.
 */
public class QuestionTypeDialog extends BaseDialog {

    @Override
    public int getType() {
        return 6;
    }

    ListView listView;
    View loadingView;
    QuestionTypeAdapter adapter = null;

    Handler handler = new QuestionTypeHandler(this);

    public static QuestionTypeDialog newInstance(DialogCallback callback) {
        QuestionTypeDialog fragment = new QuestionTypeDialog();
        fragment.setListener(callback);

        return fragment;
    }

    private AdapterView.OnItemClickListener itemClickListener = new QuestionTypeClickListener(this);

    /**
     * The version argument is not used; the query always filters on version 2.
     */
    private static jv buildQuery(String language, int version) {
        jv query = jv.a("QuestionType");
        // With cache-then-network, the callback can run twice, once for cached results and once
        // for network results.
        query.a(km.CACHE_THEN_NETWORK);
        query.a("lang", language);
        query.b("version", 2);
        query.d("order");
        return query;
    }

    public void loadQuestionTypes(String language) {

        buildQuery(language, 2).a(new QuestionTypeCallback(this, language));
    }

    /**
     * The adapter is kept when the dialog is recreated, so items already loaded stay in it.
     */
    @Override
    public Dialog c(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(i()).inflate(R.layout.dialog_tablet_select_question, null);

        loadingView = contentView.findViewById(R.id.select_question_loading);
        listView =  (ListView) contentView.findViewById(R.id.select_question_list);

        if (adapter == null) {
            adapter = new QuestionTypeAdapter(i());
        }
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);

        // Loading starts from the device language, for example "en", and QuestionTypeCallback may
        // retry with a fallback.
        loadQuestionTypes(Locale.getDefault().getLanguage());

        AlertDialog.Builder builder = new AlertDialog.Builder(i(), R.style.NormailDialogTheme);
        builder.setView(contentView);
        return builder.create();

    }

}
