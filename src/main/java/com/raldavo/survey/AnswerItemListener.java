/*
 * Callbacks a row uses to report that it should be removed or that it was filled with text.
 */
package com.raldavo.survey;

import android.view.View;

public interface AnswerItemListener {
	
	public void onAnswerRemoved(View item);
	public void onAnswerAdded(View item, String text);
}
