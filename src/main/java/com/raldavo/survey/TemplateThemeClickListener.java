/*
 * Handles three buttons on the theme screen. The icon and background buttons open the picture menu
 * bound to their image target, and the import button hides the keyboard and starts an image search
 * for the typed handle.
 */
package com.raldavo.survey;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.R;

/*
//------------------------------------------------------------------------------
//
//  TemplateThemeClickListener
//
//  Handles clicks on the theme image and twitter import buttons
//
//------------------------------------------------------------------------------
*/
class TemplateThemeClickListener implements View.OnClickListener
{
	final TemplateThemeFg fragment;

	TemplateThemeClickListener( TemplateThemeFg fg )
	{
		super();
		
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
		switch (v.getId())
		{
			case R.id.theme_icon_text:
				// 0 targets the icon image
				fragment.dialogManager.showMenu(AppUtils.getColoredItems(R.array.menu_get_picture), new ThemeImageMenuListener(fragment, 0), "");
				break;
			case R.id.theme_background_text:
				// 1 targets the background image
				fragment.dialogManager.showMenu(AppUtils.getColoredItems(R.array.menu_get_picture), new ThemeImageMenuListener(fragment, 1), "");
				break;
			case R.id.theme_twitter_import:
			{
				// getCurrentFocus is null when nothing has focus, and then there is no keyboard to
				// hide.
				InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (fragment.getActivity().getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				// An empty field does nothing; a non-empty one is stored in the theme data before
				// the search runs.
				if (fragment.twitterEdit.getText().toString().length() > 0)
				{
					fragment.themeData.twitterHandle = fragment.twitterEdit.getText().toString();
					fragment.searchTwitterImages(fragment.themeData.twitterHandle);
				}
			}
			break;
		}
	}
}
