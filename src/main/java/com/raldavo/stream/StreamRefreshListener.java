package com.raldavo.stream;

class StreamRefreshListener implements com.b.a.a.l {
	final LoopStreamlLayout streamLayout;

	StreamRefreshListener(final LoopStreamlLayout streamLayout) {
		this.streamLayout = streamLayout;
	}

	@Override
	public void a(final com.b.a.a.e state) {
		if (this.streamLayout.listener != null) {
			this.streamLayout.listener.onRefresh();
		}
	}
}
