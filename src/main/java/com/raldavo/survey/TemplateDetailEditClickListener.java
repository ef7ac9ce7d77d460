/*
 * Opens the edit menu for one question row, binding the row's position to the menu's item
 * listener.
 */
package com.raldavo.survey;

import android.util.Log;
import android.view.View;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.R;

/*
//------------------------------------------------------------------------------
//
//  TemplateDetailEditClickListener
//
//  Shows the edit menu for the clicked question
//
//------------------------------------------------------------------------------
*/
class TemplateDetailEditClickListener implements View.OnClickListener
{
	final TemplateDetailFg fragment;
	
	TemplateDetailEditClickListener( TemplateDetailFg fg )
	{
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
		// The adapter stores the row position as an Integer tag on the more button; a view without
		// that tag would fail this cast.
		int position = (Integer) v.getTag();
		Log.i("Survey", "postion = " + position);
		
		fragment.dialogManager.showMenu(AppUtils.getColoredItems(R.array.menu_edit_item), new TemplateDetailMenuItemListener(fragment, position), "");
	}
}
