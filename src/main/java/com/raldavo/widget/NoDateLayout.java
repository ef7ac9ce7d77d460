/*
 * An empty-state panel that switches between a no-data view and a create-first view according to a
 * mode. The child views and a spacing dimension are read in onFinishInflate, so setMode needs
 * inflation to have finished.
 */
package com.raldavo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.raldavo.loop.R;

public class NoDateLayout extends RelativeLayout {
    
    private View noDataLayout = null;
    private View createFirstLayout = null;
    private int arrowSpaceWithRightSide = 0;
    
    public static int MODE_NO_DATA = 0;
    public static int MODE_CREATE_FIRST = 1;

    public NoDateLayout(Context context) {
        super(context);
    }
    
    public NoDateLayout(Context context,
            AttributeSet attrs){
        super(context,attrs);
    }
    
    public NoDateLayout(Context context,AttributeSet attrs,
            int defStyle){
        super(context,attrs,defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // getDimension returns pixels as a float, and the cast truncates it; for example, 12.7 px
        // becomes 12.
        arrowSpaceWithRightSide = (int)
                getResources().getDimension(R.
                        dimen.nodata_arrow_space_with_right_side);
        
        noDataLayout = findViewById(R.id.nodata_layout);
        createFirstLayout = findViewById(R.id.create_first_layout);
    }
    
    /**
     * Only MODE_CREATE_FIRST shows the create-first view. Any other value, including an unknown
     * one, shows the no-data view.
     */
    public void setMode(int mode){
        if(mode==MODE_CREATE_FIRST){
            createFirstLayout.setVisibility(VISIBLE);
            noDataLayout.setVisibility(GONE);
        }else{
            createFirstLayout.setVisibility(GONE);
            noDataLayout.setVisibility(VISIBLE);
        }
    }
    
    public void setSurveyItemDrawRect(Rect rect){
        
    }
}
