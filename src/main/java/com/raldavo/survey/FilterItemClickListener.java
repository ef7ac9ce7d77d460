/*
 * Stores the tapped filter row so showPage(7) can load it into the responses detail.
 */
package com.raldavo.survey;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final SurveyFragment owner;

    FilterItemClickListener(SurveyFragment surveyFragment)
    {
        owner = surveyFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long l)
    {
        // The list position is one ahead of the item index: a tap at position 1 selects item 0.
        owner.selectedFilter = owner.filterList.getItem(i - 1);
        owner.showPage(7, true);
    }
}
