package com.raldavo.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldavo.loop.R;

import java.util.List;

/**
 * The template list of a new survey (mode 0): each template's title over its image.
 */
public class TemplateSelectFg extends TemplatePageFg {
	private ListView listView;
	private TemplateSelectAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is the ListView itself, which is also returned as the page's view.
		listView = (ListView) inflater.inflate(R.layout.template_list_fg, container, false);
		adapter = new TemplateSelectAdapter(this, getActivity());
		listView.setAdapter(adapter);
		return listView;
	}

	public void setTemplates(List templates) {
		// adapter is created in onCreateView, so this throws if called before then.
		adapter.replaceItems(templates);
		adapter.notifyDataSetChanged();
	}

	/** Positions are those of TemplateActivity.items: the list has no header row. */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
}
