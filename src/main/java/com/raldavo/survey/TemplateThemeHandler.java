/*
 * Applies results to the theme views on the thread the handler was created on; worker tasks and
 * fetch callbacks send messages here instead of touching views. Code 0 carries the icon bitmap, 1
 * the background bitmap, and 2 a result map with profile image URLs.
 */
package com.raldavo.survey;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/*
//------------------------------------------------------------------------------
//
//  TemplateThemeHandler
//
//  Inner class used to handle messages
//
//------------------------------------------------------------------------------
*/
class TemplateThemeHandler extends Handler
{
	final TemplateThemeFg fragment;

	TemplateThemeHandler(TemplateThemeFg fg)
	{
		super();

		fragment = fg;
	}

	// --------------------------------------------------------------------------
	//
	//  Overriden API : Handler
	//
	// --------------------------------------------------------------------------
	
	@Override
	public void handleMessage(Message the_message)
	{
		super.handleMessage(the_message);
		
		switch (the_message.what)
		{
			case 0:
			{
				Bitmap the_icon = (Bitmap) the_message.obj;
				fragment.iconView.setImageBitmap(the_icon);
			}
			break;
			case 1:
			{
				Bitmap the_background = (Bitmap) the_message.obj;
				fragment.backgroundView.setImageBitmap(the_background);
			}
			break;
			case 2:
			{
				HashMap the_result = (HashMap) the_message.obj;
				String profile_image_url     = (String) the_result.get("profile_image_url");
				String background_image_url  = (String) the_result.get("profile_background_image_url");
				
				// Each URL is loaded only when it is present and non-empty, and the loading dialog
				// closes either way.
				if ( profile_image_url != null && profile_image_url.length() > 0 )
				{
					fragment.imageLoader.display(fragment.iconView, profile_image_url, fragment.iconCallback);
				}
		
				if ( background_image_url != null && background_image_url.length() > 0 )
				{
					fragment.imageLoader.display(fragment.backgroundView, background_image_url, fragment.backgroundCallback);
				}
		
				fragment.dialogManager.dismissLoading();
			}
			break;
		}
	}
}
