/*
 * Events the template detail screen sends to its host: loading finished, an edit menu choice with
 * its question row, and clicks on the menu bar or on a type.
 */
package com.raldavo.survey;

import android.view.View;

/*
 //------------------------------------------------------------------------------
 //
 //  TemplateDetailCallback
 //
//------------------------------------------------------------------------------
*/
public interface TemplateDetailCallback
{
	void onLoadingFinished();
	void onMenuItemSelected(int itemSelected, int position);
	void onMenuClicked(View button);
	void onTypeClicked(View button);
}
