package com.raldavo.survey;

import android.view.View;

/*
//------------------------------------------------------------------------------
//
//  TemplateDetailTypeClickListener
//
//  Forwards clicks on a question's type to the fragment's callback
//
//------------------------------------------------------------------------------
*/
class TemplateDetailTypeClickListener implements View.OnClickListener
{
	final TemplateDetailFg  fragment;
	
	TemplateDetailTypeClickListener( TemplateDetailFg fg )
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
		// With no callback set, the type click is ignored.
		if ( fragment.callback != null )
		{
			// The callback gets only the clicked view. Which question it belongs to has to be
			// worked out from that view.
			fragment.callback.onTypeClicked(v);
		}
	}
}
