package com.raldavo.survey;

import android.view.View;

/*
//------------------------------------------------------------------------------
//
//  TemplateDetailDeleteClickListener
//
//  Forwards delete button clicks to the fragment's callback
//
//------------------------------------------------------------------------------
*/
class TemplateDetailDeleteClickListener implements View.OnClickListener
{
	final TemplateDetailFg  fragment;
	
	TemplateDetailDeleteClickListener( TemplateDetailFg fg )
	{
		super();
		
		fragment = fg;
	}

	// --------------------------------------------------------------------------
	//
	//  Overriden API : OnClickListener
	//
	// --------------------------------------------------------------------------

	@Override
	public void onClick(View v)
	{
		// With no callback set, the delete click is ignored.
		if ( fragment.refreshListener != null )
		{
			fragment.refreshListener.onDeleteClicked(v);
		}
	}
}
