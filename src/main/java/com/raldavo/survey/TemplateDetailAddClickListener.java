package com.raldavo.survey;

import android.view.View;

/*
//------------------------------------------------------------------------------
//
//  TemplateDetailAddClickListener
//
//  Forwards add button clicks to the fragment's callback
//
//------------------------------------------------------------------------------
 */
class TemplateDetailAddClickListener implements View.OnClickListener
{
	/**
	 * Every listener here holds the fragment and reads its callback at click time, so a callback
	 * set after creation still takes effect.
	 */
	final TemplateDetailFg fragment;
	
	TemplateDetailAddClickListener( TemplateDetailFg fg )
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
		if ( fragment.refreshListener != null )
		{
			fragment.refreshListener.onAddClicked(v);
		}
	}
}
