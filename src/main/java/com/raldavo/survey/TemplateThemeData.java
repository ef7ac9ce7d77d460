/*
 * Tracks the theme being edited: its title, its handle, and the logo and background, each as a
 * name plus image bytes with a changed flag. The constructor fills the fragment's views from the
 * images map and starts background loads of stored files. The set and clear methods mark an image
 * as changed. A cleared image has changed set to true with a null name and null bytes, which tells
 * it apart from an untouched one.
 */
package com.raldavo.survey;

import com.raldavo.loop.R;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.util.HashMap;

/*
//------------------------------------------------------------------------------
//
//  TemplateThemeData
//
//  Used to handle changes in image or twitter handle
//
//------------------------------------------------------------------------------
*/
public class TemplateThemeData
{
	final TemplateThemeFg fragment;
	
	private ParseObject theme = null;

	/**
	 * Map of stored theme extras, read for twitterHandle, background and logo; it may be null.
	 */
	public HashMap images;

	public String title;
	public String twitterHandle;

	public boolean logoChanged;
	public String logoUrl;
	public byte[] logoBytes;

	public boolean backgroundChanged;
	public String backgroundUrl;
	public byte[] backgroundBytes;

	// --------------------------------------------------------------------------
	//
	//  Constructor
	//
	// --------------------------------------------------------------------------
	
	public TemplateThemeData(TemplateThemeFg fg, ParseObject theme, HashMap images)
	{
		super();
		
		fragment = fg;
		
		twitterHandle = null;

		logoChanged = false;
		logoUrl = null;
		logoBytes = null;

		backgroundChanged = false;
		backgroundUrl = null;
		backgroundBytes = null;
		
		// The default colour shows until any stored background arrives.
		fragment.backgroundView.setImageResource(R.color.template_theme_bg);
		
		this.theme = theme;
		title = theme.getString("title");
				
		this.images = images;
		
		if ( this.images != null )
		{
			twitterHandle = (String) this.images.get("twitterHandle");
		
			if ( twitterHandle != null )
				fragment.twitterEdit.setText(twitterHandle);
			else
				fragment.twitterEdit.setText("");
		
			ParseFile parse_file = (ParseFile) this.images.get("background");
			if ( parse_file != null )
			{
				// Only the file name is kept here; the bytes arrive later through the callback.
				backgroundUrl = parse_file.getName();
				parse_file.getDataInBackground( new ThemeBackgroundFileCallback(this, parse_file) );
			}
			else
			{
				fragment.backgroundView.setImageResource(R.color.template_theme_bg);
			}
			
			parse_file = (ParseFile) this.images.get("logo");
			if ( parse_file != null )
			{
				logoUrl = parse_file.getName();
				parse_file.getDataInBackground( new FileDataCallback(this, parse_file) );
			}
			else
			{
				fragment.iconView.setImageResource(R.color.template_theme_icon_default);
			}
		}
		else
		{
			fragment.backgroundView.setImageResource(R.color.template_theme_bg);
			fragment.iconView.setImageResource(R.color.template_theme_icon_default);
		}
	}
	
	// --------------------------------------------------------------------------
	//
	//  Public API
	//
	// --------------------------------------------------------------------------
	
	public void clearBackground()
	{
		backgroundChanged = true;
		backgroundUrl = null;
		backgroundBytes = null;
	}
	
	public void setBackground(String filepath, byte[] filebytes)
	{
		backgroundChanged = true;
		backgroundUrl = filepath;
		backgroundBytes = filebytes;
	}
	
	public void clearLogo()
	{
		logoChanged = true;
		logoUrl = null;
		logoBytes = null;
	}
	
	public void setLogo(String filepath, byte[] filebytes)
	{
		logoChanged = true;
		logoUrl = filepath;
		logoBytes = filebytes;
	}
}
