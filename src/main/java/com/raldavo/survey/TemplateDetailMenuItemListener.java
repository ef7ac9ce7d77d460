/*
 * Handles a choice in a question's edit menu: it closes the menu, then passes the chosen index and
 * the row position to the fragment's callback, or drops the choice when no callback is set.
 */
package com.raldavo.survey;

import android.view.View;
import android.widget.AdapterView;

/*
//------------------------------------------------------------------------------
//
//  TemplateDetailMenuItemListener
//
//  Forwards the selected edit menu item to the fragment's callback
//
//------------------------------------------------------------------------------
 */
class TemplateDetailMenuItemListener implements AdapterView.OnItemClickListener
{
	final TemplateDetailFg fragment;
	/**
	 * Row of the question the menu was opened for, set by the constructor.
	 */
	private int position = -1;

	public TemplateDetailMenuItemListener(TemplateDetailFg fg, int position)
	{
		super();
		
		fragment = fg;
		this.position = position;
	}

	// --------------------------------------------------------------------------
	//
	// Overriden API : AdapterView.OnItemClickListener
	//
	// --------------------------------------------------------------------------
	
	@Override
	public void onItemClick(AdapterView p, View v, int index, long id)
	{
		fragment.dialogManager.dismissMenu();
		
		if (fragment.callback != null)
		{
			fragment.callback.onMenuItemSelected(index, this.position);
		}
	}
}
