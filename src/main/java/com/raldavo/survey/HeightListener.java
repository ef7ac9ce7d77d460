/*
 * Receives a height in pixels; the answer layout sends the height of one row.
 */
package com.raldavo.survey;

public interface HeightListener {
	public void onHeightChanged(int height);
}
