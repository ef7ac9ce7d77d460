/*
 * Posted by LoadHandler after a failed load; when it runs, it puts an error row at the top of the
 * fragment's stream list.
 */
package com.raldavo.stream;

class AddErrorRunnable implements Runnable{
	
	final LoadHandler handler;
	
	AddErrorRunnable(LoadHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void run(){
		this.handler.fragment.adapter.addErrorItem();
	}
}
