package com.raldavo.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortListView;
import com.raldavo.loop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's arrange page, over the editor: questions are dragged into a new order or removed,
 * and save hands the listener their old positions in the new order.
 */
public class TemplateArrangeFg extends TemplatePageFg {
	List<ArrangeEntry> items = new ArrayList<ArrangeEntry>();
	ArrangeAdapter adapter;
	LayoutInflater layoutInflater;
	ArrangeOrderListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;
		View view = inflater.inflate(R.layout.template_arrange_fg, container, false);
		DragSortListView listView = (DragSortListView) view.findViewById(R.id.arrange_list);
		adapter = new ArrangeAdapter(this);
		listView.setAdapter(adapter);
		// Drops only reorder the entries. Each entry keeps its original index, which is what save
		// reports.
		listView.setDropListener(new ArrangeDragListener(this));
		view.findViewById(R.id.arrange_save).setOnClickListener(new ArrangeSaveClickListener(this));
		return view;
	}

	public void setListener(ArrangeOrderListener listener) {
		this.listener = listener;
	}

	/**
	 * getView is null before onCreateView and after the view is destroyed, so this works only
	 * while the view exists.
	 */
	public boolean isShowingItems() {
		return getView().getVisibility() == View.VISIBLE;
	}

	/** The QuestionItems to arrange; each entry keeps its question's position. */
	public void setItems(ArrayList questions) {
		// The index i stored with each entry is the question's position, so entries must be built
		// in question order.
		items.clear();
		for (int i = 0; i < questions.size(); i++) {
			items.add(new ArrangeEntry(this, ((QuestionItem) questions.get(i)).label, i));
		}
		// adapter is created in onCreateView, so this throws if called before then.
		adapter.notifyDataSetChanged();
	}
}
