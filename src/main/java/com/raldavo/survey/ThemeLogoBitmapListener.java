package com.raldavo.survey;

import android.graphics.Bitmap;

import com.raldavo.loop.BitmapCallback;
import com.raldavo.loop.ImageLoader;

/*
//------------------------------------------------------------------------------
//
//  ThemeLogoBitmapListener
//
//  Inner class used to store a loaded bitmap as the theme logo
//
//------------------------------------------------------------------------------
*/
class ThemeLogoBitmapListener implements BitmapCallback
{
	/**
	 * Stores the bitmap as the theme logo.
	 */
	final TemplateThemeFg fragment;

	ThemeLogoBitmapListener(TemplateThemeFg fg)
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
		// The stored name is the last path part without its extension, e.g. "/a/b/pic.png" becomes
		// "pic". A path with no dot throws.
		String filename = pathname.substring(pathname.lastIndexOf('/') + 1, pathname.lastIndexOf('.'));
		// The bitmap is re-encoded as JPEG whatever its source format, which is why getTheme names
		// the file .jpg. A dot only in a folder name, e.g. "/a.b/pic", also throws.
		byte the_bytes[] = ImageLoader.toJpegBytes(the_bitmap);
		fragment.themeData.setLogo(filename, the_bytes);
	}
}
