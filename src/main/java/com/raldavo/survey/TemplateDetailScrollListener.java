/*
 * Keeps the question list in step with rows that grow or shrink by scrolling it by the same number
 * of pixels.
 */
package com.raldavo.survey;

/*
//------------------------------------------------------------------------------
//
//  TemplateDetailScrollListener
//
//  Scrolls the list when the height of an item changes
//
//------------------------------------------------------------------------------
*/
class TemplateDetailScrollListener implements HeightListener
{
	final TemplateDetailFg fragment;

	// --------------------------------------------------------------------------
	//
	//  Constructor
	//
	// --------------------------------------------------------------------------
	
	TemplateDetailScrollListener( TemplateDetailFg fg )
	{
		fragment = fg;
	}
	
	// --------------------------------------------------------------------------
	//
	//  Overriden API: HeightListener
	//
	// --------------------------------------------------------------------------
	
	@Override
	public void onHeightChanged(int heightChange)
	{
		// Example: a row that grows by 40 scrolls the list by +40, and one that shrinks by 40
		// scrolls it by -40.
		fragment.listView.scrollBy(0, heightChange);
	}
}
