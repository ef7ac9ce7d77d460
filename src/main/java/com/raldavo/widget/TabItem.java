/*
 * A tab with an icon and a title. The icon's tint follows the selected state, using the two color
 * resources.
 */
package com.raldavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavo.loop.R;

public class TabItem extends LinearLayout {
    
    private ImageView icon = null;
    private TextView title = null; 

    public TabItem(Context context){
        super(context);
    }
    
    public TabItem(Context context,AttributeSet attrs){
        super(context,attrs);
    }
    
    public TabItem(Context context,AttributeSet attrs,
            int defStyle){
        super(context,attrs,defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        icon = (ImageView)findViewById(R.id.icon);
        title = (TextView)findViewById(R.id.title);
    }
    
    @Override
    public void setSelected(boolean selected) {
        // The base call runs first, so the view's own selected state and its drawable state are
        // updated before the tint is applied.
        super.setSelected(selected);
        // The tint replaces any earlier color filter on the icon, and the title text is not
        // recolored here. The icon is bound only in onFinishInflate.
        if(selected){
            icon.setColorFilter(getResources().
                    getColor(R.color.tab_item_icon_selected));
        }
        else{
            icon.setColorFilter(getResources().
                    getColor(R.color.tab_item_icon_unselect));
        }
    }
}
