/*
 * Receives the result of a cloud function call for the theme screen. A non-null result goes to the
 * handler as message 2 and a null one sends nothing. An error closes the loading dialog and shows
 * a message.
 */
package com.raldavo.survey;

import android.os.Message;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.FunctionCallback;
import com.parse.ParseException;

/*
//------------------------------------------------------------------------------
//
//  ThemeFetchCallback
//
//  Inner class used for content query
//
//------------------------------------------------------------------------------
*/
class ThemeFetchCallback implements FunctionCallback<Object>
{
	final TemplateThemeFg fragment;

	// --------------------------------------------------------------------------
	//
	//  Constructor
	//
	// --------------------------------------------------------------------------
	
	ThemeFetchCallback( TemplateThemeFg fg )
	{
		super();
		
		fragment = fg;
	}
	
	// --------------------------------------------------------------------------
	//
	//  Overriden API : result callback
	//
	// --------------------------------------------------------------------------
	
	@Override
	public void done(Object result, ParseException e)
	{
		if (e == null)
		{
			if (result != null)
			{
				Message the_message = new Message();
				the_message.what = 2;
				the_message.obj = result;
				fragment.handler.sendMessage(the_message);
			}
		} else
		{
			fragment.dialogManager.dismissLoading();
			String the_message = null;
			
			// A connection failure gets the network text; any other error shows its numeric code
			// in the unknown-error text.
			if ( e.getCode() == ParseException.CONNECTION_FAILED )
				the_message = LoopApplication.getInstance().getString(R.string.error_network);
			else
				the_message  = String.format(LoopApplication.getInstance().getString(R.string.error_unknown), e.getCode());
			
			fragment.dialogManager.showMessage(fragment.getString(R.string.error_title), the_message, "Error_Info", null);
		}
	}
}
