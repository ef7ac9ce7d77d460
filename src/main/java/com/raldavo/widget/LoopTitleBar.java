/*
 * A title bar that alternates between two title item layouts, so a new title can slide in while
 * the old one slides out. Each showTitle call fills the next slot of a two-entry ring and
 * remembers the one it replaced. It then either swaps them at once or animates them as a pair.
 * onFinishInflate binds the items and the back arrow, so no other method may run before inflation.
 * The per-button setters act only on the current item and need a showTitle call first.
 */
package com.raldavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;

public class LoopTitleBar extends RelativeLayout {
    
    /**
     * A two-slot ring of title layouts, filled in onFinishInflate; the index cycles 0, 1, 0, 1.
     */
    private LoopTitleItemLayout[] items = new LoopTitleItemLayout[2];
    private LoopTitleItemLayout currentItem = null;
    /**
     * -1 means no title has been shown yet, which matches currentItem being null.
     */
    private int currentIndex = -1;
    /**
     * Stays null until the second showTitle call, so the very first title never animates.
     */
    private LoopTitleItemLayout previousItem = null;
    
    /**
     * A single listener shared by every exit animation of the back arrow.
     */
    private Animation.AnimationListener backArrowListener = 
            new TitleBarArrowAnimationListener(this);
    ImageView backArrow;
    
    public LoopTitleBar(Context context) {
        super(context);
    }
    
    public LoopTitleBar(Context context,AttributeSet attrs){
        super(context,attrs);
    }
    
    public LoopTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * State 0 swaps instantly. State 1 plays previous left-out (0) with current right-in (3). Any
     * other value plays previous right-out (2) with current left-in (1).
     */
    private void updateAnimationState(int state){
        // With no previous item there is nothing to swap; the caller has already made the current
        // item visible.
        if(previousItem!=null){
            if(state==0){
                currentItem.setVisibility(VISIBLE);
                previousItem.setVisibility(GONE);
            }else{
                // The outgoing states 0 and 2 carry a listener that sets the old item GONE when
                // they end, so only the new title stays visible.
                int currentAnim = (state==1)?3:1 ;
                int previousAnim = (state==1)?0:2;
                
                currentItem.setAnimationState(currentAnim);
                previousItem.setAnimationState(previousAnim);
            }
        }
    }
    
    public void showTitleWithIcon(int animState, String titleText, 
            boolean showBtn1, String btn1Text,
            OnClickListener btn1Listener, boolean showBtn2,
            int iconId, OnClickListener rightIconListener){
        
        // The first call starts at slot 0, and later calls advance modulo 2. For example, index 1
        // becomes (1+1)%2 = 0, reusing the layout shown two titles ago.
        if(currentItem==null){
            currentIndex = 0;
            currentItem = items[currentIndex];
        }else{
            previousItem = currentItem;
            currentIndex = (currentIndex+1)%items.length;
            currentItem = items[currentIndex];
        }
        
        currentItem.setVisibility(View.VISIBLE);
        currentItem.setTitle(titleText);
        currentItem.setBtn1Visiable(showBtn1?View.VISIBLE:View.GONE);
        currentItem.setBtn1ClickListener(btn1Listener);
        currentItem.setBtn1Text(btn1Text);
        
        // The text button is hidden and cleared because this variant uses the icon in that
        // position. The reused layout may still hold settings from a text-style title.
        currentItem.setBtn2Visiable(View.GONE);
        currentItem.setBtn2Text("");
        currentItem.setBtn2ClickListener(null);
        
        currentItem.setBtn2IconVisiable(showBtn2?View.VISIBLE:View.GONE);
        currentItem.setBtn2IconClickListener(rightIconListener);
        currentItem.setBtn2Icon(iconId);
        
        updateAnimationState(animState);
    }
    
    public void showTitleWithText(int animationState,
            String titleText,boolean showBtn1, String btn1Text,
            OnClickListener btn1Listener,
            boolean showRightBtn, String rightBtnText,
            OnClickListener rightBtnListener){
        
        if(currentItem==null){
            currentIndex = 0;
            currentItem = items[currentIndex];
        }else{
            previousItem = currentItem;
            currentIndex = (currentIndex+1)%items.length;
            currentItem = items[currentIndex];
        }
        
        currentItem.setVisibility(View.VISIBLE);
        currentItem.setTitle(titleText);
        currentItem.setBtn1Visiable(showBtn1?View.VISIBLE:View.GONE);
        currentItem.setBtn1ClickListener(btn1Listener);
        currentItem.setBtn1Text(btn1Text);
        
        currentItem.setBtn2Visiable(showRightBtn?View.VISIBLE:View.GONE);
        // The icon is hidden here, but its old image and listener remain on the reused layout
        // until an icon-style title replaces them.
        currentItem.setBtn2IconVisiable(View.GONE);
        currentItem.setBtn2ClickListener(rightBtnListener);
        currentItem.setBtn2Text(rightBtnText);
        
        updateAnimationState(animationState);
    }
    
    /**
     * VISIBLE shows the arrow at once, animating it in if asked. Any other visibility with animate
     * runs the exit animation, and its listener sets GONE at the end, so the value itself is
     * ignored. Without animate, the visibility is applied directly.
     */
    public void setBackArrowVisible(int visibility,boolean animate){
        if(visibility==View.VISIBLE){
            Animation animation = AnimationUtils.loadAnimation(
                    LoopApplication.getInstance(), 
                    R.anim.title_back_arrow_visiable);
            if(animate){
            backArrow.setAnimation(animation);
                        }
            backArrow.setVisibility(visibility);
        }else{
            Animation animation = AnimationUtils.loadAnimation(
                    LoopApplication.getInstance(), 
                    R.anim.title_back_arrow_gone);
            // The listener is attached even when animate is false; in that case the animation
            // never starts, so the listener never fires.
            animation.setAnimationListener(backArrowListener);
            if(animate){
                backArrow.setAnimation(animation);
            }else{
                backArrow.setVisibility(visibility);
            }
        }
    }
    
    /**
     * Reads the current item's text button, so it needs a prior showTitle call.
     */
    public boolean isBtn2Enabled(){
        return currentItem.isBtn2Enabled();
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Slot order decides which layout appears first: title1 is slot 0 and is used by the first
        // showTitle call.
        items[0] = (LoopTitleItemLayout)findViewById(R.id.title1);
        items[1] = (LoopTitleItemLayout)findViewById(R.id.title2);
        backArrow = (ImageView)findViewById(R.id.title_left_arrow);
                // Tints the arrow white whatever colors its drawable has.
                backArrow.setColorFilter(Color.WHITE);
    }
    
    /**
     * These forwarders change only the current item. When the layout is reused two titles later,
     * these settings are still in place until they are changed again.
     */
    public void setArrowLayoutVisiable(int visiable){
        currentItem.setArrowLayoutVisiable(visiable);
    }
    
    public void setArrowLeftEnable(boolean enabled){
        currentItem.setArrowLeftEnable(enabled);
    }
    
    public void setArrowLeftOnClickListener(OnClickListener listener){
        currentItem.setArrowLeftOnClickListener(listener);
    }
    
    public void setArrowRightEnable(boolean enabled){
        currentItem.setArrowRightEnable(enabled);
    }
    
    public void setArrowRightOnClickListener(OnClickListener listener){
        currentItem.setArrowRightOnClickListener(listener);
    }
    
    public void setBtn1Enable(boolean enabled){
        currentItem.setBtn1Enable(enabled);
    }
    
    public void setBtn2Enable(boolean enabled){
        currentItem.setBtn2Enable(enabled);
    }
    
    public void setTitleText(String text){
    	currentItem.setTitle(text);
    }
}
