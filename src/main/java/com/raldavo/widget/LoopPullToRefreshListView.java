package com.raldavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.b.a.a.h;
import com.b.a.a.i;
import com.b.a.a.r;

public class LoopPullToRefreshListView extends r {
    public LoopPullToRefreshListView(Context context){
        super(context);
    }
    
    public LoopPullToRefreshListView(Context context,AttributeSet attrs){
        super(context,attrs);
    }
    
    public LoopPullToRefreshListView(Context context,i mode,
            h style){
        super(context,mode,style);
    }
    
    /**
     * The cast assumes the refreshable view is a ListView.
     */
    public ListView getCustomRefreshableView(){
        return (ListView) getRefreshableView();
    }
}
