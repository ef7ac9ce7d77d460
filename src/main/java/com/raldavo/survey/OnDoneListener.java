/*
 * Single completion callback with no arguments; TitleResetCallback implements it.
 */
package com.raldavo.survey;

public interface OnDoneListener {
	void onDone();
}
