package com.raldavo.survey;

import com.raldavo.loop.R;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

/*
//------------------------------------------------------------------------------
//
//  ThemeBackgroundFileCallback
//
//  Inner class used to receive the background file data
//
//------------------------------------------------------------------------------
*/
class ThemeBackgroundFileCallback implements GetDataCallback
{
	/**
	 * Stores the downloaded background bytes and shows them; on an error it falls back to the
	 * default colour.
	 */
	final TemplateThemeData theme;

	private final ParseFile backgroundFile;
	
	// --------------------------------------------------------------------------
	//
	//  Constructor
	//
	// --------------------------------------------------------------------------
	
	ThemeBackgroundFileCallback(TemplateThemeData td, ParseFile file)
	{
		super();
		
		theme = td;
		backgroundFile = file;
	}
	
	// --------------------------------------------------------------------------
	//
	//  Overriden API : data callback
	//
	// --------------------------------------------------------------------------
	
	@Override
	public void done(byte[] data, ParseException e)
	{
		if (e == null)
		{
			// The bytes are stored without setting backgroundChanged, so an unchanged background
			// is not saved again.
			theme.backgroundBytes = data;
			String url = backgroundFile.getUrl();

			// When getUrl() gives no URL, the file's name is used instead to display the image.
			if (url != null)
				theme.fragment.imageLoader.display(theme.fragment.backgroundView, url, data);
			else
			{
				url = backgroundFile.getName();
				theme.fragment.imageLoader.display(theme.fragment.backgroundView, url, data);
			}
		}
		else
		{
			theme.fragment.backgroundView.setImageResource(R.color.template_theme_bg);
		}
	}

}
