/*
 * Background job that decodes the image at the fragment's shared imagePath, stores it as the theme
 * background, deletes the file and posts a cropped copy as message 1.
 */
package com.raldavo.survey;

import android.graphics.Bitmap;
import android.os.Message;

import com.raldavo.loop.ImageLoader;

import java.io.File;

/*
//------------------------------------------------------------------------------
//
//  ThemeFileLoadTask
//
//  Inner class used to load background image asynchronously
//
//------------------------------------------------------------------------------
*/
class ThemeFileLoadTask implements Runnable
{
	final TemplateThemeFg fragment;
	
	ThemeFileLoadTask(TemplateThemeFg fg)
	{
		super();
		
		fragment = fg;
	}
	
	// --------------------------------------------------------------------------
	//
	//  Overriden API : Runnable
	//
	// --------------------------------------------------------------------------
	
	@Override
	public void run()
	{
		Bitmap large_bitmap = fragment.decodeSampledBitmap(fragment.imagePath);
		
		if ( large_bitmap == null )
			return;
		
		Bitmap the_bitmap = ImageLoader.cropCenter(large_bitmap);
		
		// Example: "/cache/shot.jpg" gives the name "shot".
		String imagePath = fragment.imagePath.substring(fragment.imagePath.lastIndexOf('/') + 1, fragment.imagePath.lastIndexOf('.'));
		byte the_bytes[] = ImageLoader.toJpegBytes(large_bitmap);
		
		fragment.themeData.setBackground(imagePath, the_bytes);
		
		// The file can be removed at this point because its bytes are already held in the theme
		// data.
		File the_file = new File(fragment.imagePath);
		the_file.delete();
		
		Message the_message = new Message();
		the_message.what = 1;
		the_message.obj = the_bitmap;
		
		fragment.handler.sendMessage(the_message);
	}
}
