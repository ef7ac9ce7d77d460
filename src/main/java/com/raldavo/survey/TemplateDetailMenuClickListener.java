package com.raldavo.survey;

import android.view.View;

/*
//------------------------------------------------------------------------------
//
//  TemplateDetailMenuClickListener
//
//  Forwards clicks on the menu bar (add, preview, arrange, theme) to the fragment's callback
//
//------------------------------------------------------------------------------
 */
class TemplateDetailMenuClickListener implements View.OnClickListener
{
	/**
	 * Every listener here holds the fragment and reads its callback at click time, so a callback
	 * set after creation still takes effect.
	 */
	final TemplateDetailFg fragment;
	
	TemplateDetailMenuClickListener( TemplateDetailFg fg )
	{
		fragment = fg;
	}
	
	// --------------------------------------------------------------------------
	//
	// Overriden API : OnClickListener 
	//
	// --------------------------------------------------------------------------

	@Override
	public void onClick(View v)
	{
		// With no callback set, the click is ignored.
		if ( fragment.callback != null )
		{
			// Only the clicked view is passed on, so the callback has to tell add, preview,
			// arrange and theme apart from it.
			fragment.callback.onMenuClicked(v);
		}
	}
}
