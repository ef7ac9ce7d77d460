/*
 * Keeps a layout's answer rows in step with edits. Removing a row drops its entry from the answers
 * list and removes its view. Text entered in the last row appends a new empty row, up to maxCount.
 * Both paths restart message 0 on the layout's handler, which AnswerLayoutHandler turns into
 * syncAnswers.
 */
package com.raldavo.survey;

import android.view.View;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;

class AnswerLayoutItemListener implements AnswerItemListener {
	
	final TemplateAnswerLayout layout;

	AnswerLayoutItemListener(TemplateAnswerLayout tal) {
		layout = tal;
	}

	@Override
	public void onAnswerRemoved(View item) {
		final int count = layout.getChildCount();
		// The last child is the trailing entry row and is never removed; for type "custom" at
		// least two children must remain.
		if (layout.getChildAt(count - 1) != item ) {
			if (!layout.type.equals("custom") || layout.getChildCount() > 2) {
				TemplateAnswerItem ai = (TemplateAnswerItem)item;
				layout.answers.remove(layout.answerMap.get(ai.getID()));
				layout.removeView(item);
				layout.handler.removeMessages(0);
				// Syncs are delayed 500 ms, and each change restarts the wait, so quick edits
				// sync once.
				layout.handler.sendEmptyMessageDelayed(0, 500);
			}
		}
	}

	@Override
	public void onAnswerAdded(View item, String text) {
		final int count = layout.getChildCount();
		// Example: with nextKey 3 the new row gets ID "KEY3", answerMap maps "KEY3" to 3, and
		// nextKey becomes 4.
		if (layout.getChildAt(count - 1) == item &&	count < layout.maxCount) {
			TemplateAnswerItem ai  = (TemplateAnswerItem) layout.inflater.inflate(R.layout.template_answer_item,null);
			layout.answerMap.put("KEY"+layout.nextKey, layout.nextKey);
			ai.setID("KEY" + layout.nextKey);
			ai.setText("");
			ai.setOnAnswerItemListener(layout.itemListener);
			layout.addView(ai);
			layout.nextKey++;
			if(layout.tempAnswerListener != null){
				layout.tempAnswerListener.onHeightChanged((int)LoopApplication.getInstance().getResources().getDimension(R.dimen.template_item_type_height)) ;
			}
		}
		layout.handler.removeMessages(0);
		layout.handler.sendEmptyMessageDelayed(0, 500);
	}
}
