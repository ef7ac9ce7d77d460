package com.raldavo.survey;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

/**
 * When the logo download succeeds, keeps the bytes on the theme data, saves them to the
 * fragment's store and shows them on the logo view; on failure it does nothing.
 */
class FileDataCallback
implements GetDataCallback
{

	final TemplateThemeData owner;
	
    private final ParseFile file;

    FileDataCallback(TemplateThemeData themeData, ParseFile file)
    {
        super();
        owner = themeData;
        this.file = file;
    }

    @Override
    public void done(byte data[], ParseException e)
    {
        if (e == null)
        {
            owner.logoBytes = data;
            // The key comes from file.getUrl(), so a later lookup must use that same value to find
            // these bytes.
            owner.fragment.imageLoader.save(owner.fragment.activity, file.getUrl(), data);
            owner.fragment.imageLoader.display(owner.fragment.iconView, file.getUrl(), data);
        }
    }
}
