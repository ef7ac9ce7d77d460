package com.raldavo.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.parse.ParseObject;
import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.R;

import java.util.ArrayList;

/**
 * The question editor (modes 1, 4 and 6): the questions of a template or survey, each with its
 * menu and type, over a bar that adds, previews, arranges and themes.
 */
public class TemplateDetailFg extends TemplatePageFg {
	DialogManager dialogManager;
	TemplateDetailCallback callback;
	ListView listView;
	private TemplateDetailAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.template_detail_fg, container, false);
		// adapter exists only after onCreateView. Every method below that uses it throws if called
		// before then.
		adapter = new TemplateDetailAdapter(getActivity());
		adapter.setItemClickListener(new TemplateDetailEditClickListener(this));
		adapter.setDisclosureClickListener(new TemplateDetailTypeClickListener(this));
		adapter.setScrollListener(new TemplateDetailScrollListener(this));
		listView = (ListView) view.findViewById(R.id.template_list);
		listView.setAdapter(adapter);
		View.OnClickListener menuListener = new TemplateDetailMenuClickListener(this);
		// All four buttons share one listener, which passes on the clicked view so the callback
		// can tell them apart.
		for (int id : new int[] {R.id.menu_add, R.id.menu_preview, R.id.menu_arrange, R.id.menu_theme}) {
			view.findViewById(id).setOnClickListener(menuListener);
		}
		return view;
	}

	public void setDialogManager(DialogManager dialogManager) {
		this.dialogManager = dialogManager;
	}

	public void setCallback(TemplateDetailCallback callback) {
		this.callback = callback;
	}

	public void setTemplate(ParseObject survey) {
		adapter.setQuestions(survey);
		// Loading is reported finished only after the questions are set, and only to a callback
		// set beforehand.
		if (callback != null) {
			callback.onLoadingFinished();
		}
	}

	public int getCount() {
		return adapter.getCount();
	}

	/**
	 * Same value as getCount.
	 */
	public int getQuestionCount() {
		return getCount();
	}

	/** Copies of the questions, which the caller may change. */
	public ArrayList getItems() {
		return adapter.copyItems();
	}

	public ArrayList getQuestions() {
		return getItems();
	}

	/** Redraws the rows after a question changed its type. */
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	/** A negative index appends; otherwise the question goes after that row. */
	public void addQuestion(ParseObject type, int index) {
		adapter.insertQuestion(type, index);
	}

	public void removeQuestion(int index) {
		adapter.removeItem(index);
	}

	public void duplicateQuestion(int index) {
		adapter.duplicateItem(index);
	}

	/** Runs the duplicate that waited for an upgrade. */
	public void replaceItemAt(int index) {
		duplicateQuestion(index);
	}

	/** The rows' old positions in their new order; a position left out drops that question. */
	public void reorder(ArrayList indices) {
		adapter.reorderItems(indices);
	}
}
