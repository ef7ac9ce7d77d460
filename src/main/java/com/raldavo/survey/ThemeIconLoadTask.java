/*
 * Background job that decodes a picked image, stores it as the theme logo and posts a copy scaled
 * to the icon view's size as message 0.
 */
package com.raldavo.survey;

import android.graphics.Bitmap;
import android.os.Message;

import com.raldavo.loop.ImageLoader;

/*
//------------------------------------------------------------------------------
//
//  ThemeIconLoadTask
//
//  Used to load the logo and send it back to the handler
//
//------------------------------------------------------------------------------
*/
class ThemeIconLoadTask implements Runnable
{
	final TemplateThemeFg fragment;
	
	private final String imagePath;
	
	ThemeIconLoadTask( TemplateThemeFg fg, String pathname )
	{
		super();
		
		fragment = fg;
		imagePath = pathname;
	}
	
	// --------------------------------------------------------------------------
	//
	// Overriden API : Runnable
	//
	// --------------------------------------------------------------------------
	
	@Override
	public void run()
	{		
		Bitmap large_bitmap = fragment.decodeSampledBitmap(imagePath);

		if ( large_bitmap != null )
		{
			// The scale uses the icon view's current width and height, so the view must already be
			// laid out.
			Bitmap the_bitmap = Bitmap.createScaledBitmap(large_bitmap, fragment.iconView.getWidth(), fragment.iconView.getHeight(), false);
			
			String the_file = imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.lastIndexOf('.'));
			// The saved bytes come from the unscaled bitmap.
			byte the_bytes[] = ImageLoader.toJpegBytes(large_bitmap);
			fragment.themeData.setLogo(the_file, the_bytes);
			
			Message the_message = new Message();
			the_message.what = 0;
			the_message.obj = the_bitmap;
			fragment.handler.sendMessage(the_message);
		}
	}
}
