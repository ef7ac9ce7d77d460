/*
 * Background job that decodes a picked image, stores it as the theme background and posts a
 * cropped copy to the handler as message 1.
 */
package com.raldavo.survey;

import android.graphics.Bitmap;
import android.os.Message;

import com.raldavo.loop.ImageLoader;

/*
//------------------------------------------------------------------------------
//
//  ThemeBackgroundLoadTask
//
//  Used to load the background and send it back to the handler
//
//------------------------------------------------------------------------------
*/
class ThemeBackgroundLoadTask implements Runnable
{
	final TemplateThemeFg fragment;
	
	private final String imagePath;
	
	ThemeBackgroundLoadTask(TemplateThemeFg fg, String pathname)
	{
		super();
		
		fragment = fg;
		imagePath = pathname;
	}

	// --------------------------------------------------------------------------
	//
	//  Overriden API : Runnable 
	//
	// --------------------------------------------------------------------------
	
	@Override
	public void run()
	{
		Bitmap the_large_bitmap = fragment.decodeSampledBitmap(imagePath);
		
		// A failed decode ends the task with no change and no message.
		if ( the_large_bitmap != null )
		{
			Bitmap the_bitmap = ImageLoader.cropCenter(the_large_bitmap);
			
			// The stored name is the part between the last slash and the last dot, so
			// "/images/beach.jpg" gives "beach".
			String the_file = imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.lastIndexOf('.'));
			// The saved bytes come from the full bitmap; only the image that is shown is cropped.
			byte the_bytes[] = ImageLoader.toJpegBytes(the_large_bitmap);

			fragment.themeData.setBackground(the_file, the_bytes);
			
			Message the_message = new Message();
			the_message.what = 1;
			the_message.obj = the_bitmap;
			fragment.handler.sendMessage(the_message);
		}
	}
}
