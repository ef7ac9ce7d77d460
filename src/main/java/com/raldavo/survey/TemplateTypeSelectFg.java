/*
 * Builds a list of question types whose rows arrive asynchronously. onCreateView inflates the
 * list, attaches a fresh adapter and a click listener that holds this fragment, then starts a
 * background query for the device's language. The query callback receives this fragment and the
 * language it tried, and setListener supplies the receiver of a tapped type.
 */
package com.raldavo.survey;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raldavo.dialog.QuestionTypeDialog;
import com.raldavo.loop.R;

import java.util.Locale;

/**
 * The phone's question-type list (mode 3), loaded in the device's language, then its base
 * language, then English. A tap hands the type to the listener.
 */
public class TemplateTypeSelectFg extends TemplatePageFg {
	/**
	 * Null until setListener is called. It is package-visible, so same-package helpers handed this
	 * fragment can read it.
	 */
	OnTemplateTypeSelectedListener listener;
	/**
	 * Replaced on every onCreateView, so it is null before the first view exists.
	 */
	TemplateTypeAdapter adapter;
	/**
	 * Built with the fragment itself when the fragment is constructed, before any view exists.
	 */
	Handler handler = new TemplateTypeHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.template_list_fg, container, false);
		adapter = new TemplateTypeAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TemplateTypeClickListener(this));
		// Only the language part of the default locale is passed, for example "en" and not
		// "en_GB".
		loadQuestionTypes(Locale.getDefault().getLanguage());
		return listView;
	}

	public void setListener(OnTemplateTypeSelectedListener listener) {
		this.listener = listener;
	}

	void loadQuestionTypes(String lang) {
		// The language goes to the callback as well, so the callback knows which language this
		// attempt used.
		QuestionTypeDialog.buildQuery(lang, 2).findInBackground(new TemplateTypeQueryCallback(this, lang));
	}
}
