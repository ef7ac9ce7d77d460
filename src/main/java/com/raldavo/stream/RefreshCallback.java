package com.raldavo.stream;

class RefreshCallback implements com.b.a.a.l{
	
	final StreamFragment fragment;
	
	RefreshCallback(StreamFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void a(com.b.a.a.e view) {
		// Skips the pull if a load is already in progress.
		if(!fragment.loading){
			fragment.loadResponses()
			;
		}
		
	}
	
}
