/*
 * Page events that ContextPagerAdapter hands to each question page it builds.
 */
package com.raldavo.preivew;

public interface ItemSelectListener {
	public void onComplete();
	public void onValidityChanged(boolean next);
}
