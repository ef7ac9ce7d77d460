/*
 * Acts on the picture menu for the icon or the background. Item 0 resets the image to its default
 * colour and clears it in the theme data, item 1 opens the gallery picker, and item 2 starts a
 * camera capture.
 */
package com.raldavo.survey;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.raldavo.loop.R;

/*
//------------------------------------------------------------------------------
//
//  ThemeImageMenuListener
//
//  Inner class used for the builtin context menu
//
//------------------------------------------------------------------------------
*/
class ThemeImageMenuListener implements AdapterView.OnItemClickListener
{
	final TemplateThemeFg fragment;
	
	// 0 targets the icon, 1 the background
	private int imageTarget = 0;
	
	public ThemeImageMenuListener(TemplateThemeFg fg, int target)
	{
		super();
		
		fragment = fg;
		imageTarget = target;
	}
	
	
	// --------------------------------------------------------------------------
	//
	//  Overriden API : AdapterView.OnItemClickListener
	//
	// --------------------------------------------------------------------------
	
	@Override
	public void onItemClick(AdapterView the_adapter_view, View the_view, int index, long look_up_id)
	{
		fragment.dialogManager.dismissMenu();
		
		switch (index)
		{
			case 0:
			{
				if (imageTarget == 1)
				{
					fragment.backgroundView.setImageResource(R.color.template_theme_bg);
					fragment.themeData.clearBackground();
				} else
				{
					fragment.iconView.setImageResource(R.color.template_theme_icon_default);
					fragment.themeData.clearLogo();
				}
			}
			break;
			case 1:
			{
				Intent the_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request codes tell the results apart: 0 and 1 for picks, 2 and 3 for captures,
				// with the icon first in each pair.
				fragment.startActivityForResult(the_intent, (imageTarget == 0) ? 0 : 1);
			}
			break;
			case 2:
			{
				fragment.startImageCapture((imageTarget == 0) ? 2 : 3);
			}
			break;
		}
	}
}
