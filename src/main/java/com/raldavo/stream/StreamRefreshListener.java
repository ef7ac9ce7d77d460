/*
 * Relays a pull-to-refresh gesture from the library widget to the stream layout's listener field,
 * and does nothing when no listener is set.
 */
package com.raldavo.stream;

class StreamRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
	final LoopStreamlLayout streamLayout;

	StreamRefreshListener(final LoopStreamlLayout streamLayout) {
		this.streamLayout = streamLayout;
	}

	@Override
	public void onRefresh(final com.handmark.pulltorefresh.library.PullToRefreshBase state) {
		if (this.streamLayout.listener != null) {
			this.streamLayout.listener.onRefresh();
		}
	}
}
