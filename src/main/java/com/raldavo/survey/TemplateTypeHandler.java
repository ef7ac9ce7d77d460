/*
 * Applies loaded question types on this handler's thread. Message 0 carries the list built by
 * TemplateTypeQueryCallback, which replaces the adapter items before the list is told to redraw;
 * other codes are ignored.
 */
package com.raldavo.survey;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class TemplateTypeHandler extends Handler
{

    final TemplateTypeSelectFg owner;

    TemplateTypeHandler(TemplateTypeSelectFg fragment)
    {
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        
        switch(message.what) {
		case 0:
			ArrayList qtypes = (ArrayList) message.obj;
			owner.adapter.setItems(qtypes);
			owner.adapter.notifyDataSetChanged();
			break;
		default:
			break;		
        }
    }
}
