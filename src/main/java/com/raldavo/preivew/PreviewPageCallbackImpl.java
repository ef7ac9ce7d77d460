/*
 * Relays page events to the owning fragment's itemSelectListener. On a validity change it also
 * schedules or cancels the pager's automatic move to the next page.
 */
package com.raldavo.preivew;

class PreviewPageCallbackImpl implements ItemSelectListener {

	final ContextPagerAdapter adapter;

	PreviewPageCallbackImpl(ContextPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onComplete() {
		if (adapter.fragment.itemSelectListener != null) {
			adapter.fragment.itemSelectListener.onComplete();
		}
	}

	@Override
	public void onValidityChanged(boolean next) {
		// Example: with 5 pages, a valid answer on page 2 posts message 0 for 800 ms later. On
		// page 4, the last, or when the answer is invalid, any pending move is dropped.
		if (next
				&& adapter.fragment.pager.getCurrentItem() < adapter
						.getCount() - 1) {
			adapter.fragment.handler.sendEmptyMessageDelayed(0, 800);
		} else {
			adapter.fragment.handler.removeMessages(0);
		}

		if (adapter.fragment.itemSelectListener != null) {
			adapter.fragment.itemSelectListener.onValidityChanged(next);
		}
	}
}
