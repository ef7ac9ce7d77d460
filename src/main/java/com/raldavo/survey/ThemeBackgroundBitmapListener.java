package com.raldavo.survey;

import android.graphics.Bitmap;

import com.raldavo.loop.BitmapCallback;
import com.raldavo.loop.ImageLoader;

/*
//------------------------------------------------------------------------------
//
//  ThemeBackgroundBitmapListener
//
//  Inner class used to store a loaded bitmap as the theme background
//
//------------------------------------------------------------------------------
*/
class ThemeBackgroundBitmapListener implements BitmapCallback
{
	/**
	 * Stores the bitmap as the theme background.
	 */
	final TemplateThemeFg fragment;
	
	ThemeBackgroundBitmapListener(TemplateThemeFg fg)
	{
		super();
		
		fragment = fg;
	}
	
	// --------------------------------------------------------------------------
	//
	//  Overriden API : BitmapCallback
	//
	// --------------------------------------------------------------------------
	
	@Override
	public void onBitmapLoaded(String pathname, Bitmap the_bitmap)
	{
		// The stored name is the file name without its extension, e.g. "/x/icon.jpg" becomes
		// "icon".
		String filename = pathname.substring(pathname.lastIndexOf('/') + 1, pathname.lastIndexOf('.'));
		// The bitmap is re-encoded as JPEG whatever its source format, which is why getTheme names
		// the file .jpg. A dot only in a folder name, e.g. "/a.b/icon", makes the name range above
		// throw.
		byte the_bytes[] = ImageLoader.toJpegBytes(the_bitmap);
		fragment.themeData.setBackground(filename, the_bytes);
	}
}
