/*
 * A pull-to-refresh list whose constructors pass straight to the library base class. It adds a
 * public way to reach the inner ListView.
 */
package com.raldavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LoopPullToRefreshListView extends PullToRefreshListView {
    public LoopPullToRefreshListView(Context context){
        super(context);
    }
    
    public LoopPullToRefreshListView(Context context,AttributeSet attrs){
        super(context,attrs);
    }
    
    public LoopPullToRefreshListView(Context context,Mode mode,
            AnimationStyle style){
        super(context,mode,style);
    }
    
    /**
     * Returns the same ListView the base class manages, so callers can set adapters or headers on
     * it directly.
     */
    public ListView getCustomRefreshableView(){
        return getRefreshableView();
    }
}
