/*
 * Passes the ParseObject of the tapped type row to the fragment's listener, using the position
 * directly as the adapter index; with no listener set, the tap does nothing.
 */
package com.raldavo.survey;

import android.view.View;
import android.widget.AdapterView;

import com.parse.ParseObject;

class TemplateTypeClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final TemplateTypeSelectFg owner;

    TemplateTypeClickListener(TemplateTypeSelectFg fragment)
    {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (owner.listener != null) {
        	owner.listener.onTypeSelected((ParseObject)owner.adapter.getItem(position));
        }
    }
}
