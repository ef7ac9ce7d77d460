/*
 * One title slot: a title text or icon, two text buttons, an image in the second button's place,
 * and left and right arrows. onFinishInflate binds all child views, so the setters need inflation
 * to have finished. setAnimationState runs the slide animations. The two outgoing slides hide this
 * layout when they end, through a shared listener. Title text and icon exclude each other, so
 * setting one hides the other.
 */
package com.raldavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldavo.loop.R;

public class LoopTitleItemLayout extends RelativeLayout {
    private TextView titleText = null;
    private TextButton btn1 = null;
    private TextButton btn2 = null;
    private ImageView icon = null;
    private ImageView btn2Icon = null;
    private LinearLayout arrowLayout = null;
    private ImageView arrowLeft = null;
    private ImageView arrowRight = null;
    
    /**
     * Shared by both exit animations; it sets this layout GONE when either one ends.
     */
    private Animation.AnimationListener animationListener = new TitleItemAnimationListener(
            this);
    
    public LoopTitleItemLayout(Context context){
        super(context);
    }
    
    public LoopTitleItemLayout(Context context,AttributeSet attrs){
        super(context,attrs);
    }
    
    public LoopTitleItemLayout(Context context,AttributeSet attrs,
            int defStyle){
        super(context,attrs,defStyle);
    }
    
    public boolean isBtn2Enabled(){
        return btn2.isEnabled();
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        titleText = (TextView)findViewById(R.id.title_txt);
        btn1 = (TextButton)findViewById(R.id.title_btn1);
        btn2 = (TextButton)findViewById(R.id.title_btn2);
        icon = (ImageView)findViewById(R.id.title_icon);
        btn2Icon = (ImageView)findViewById(R.id.title_btn2_icon);
        arrowLayout = (LinearLayout)findViewById(R.id.title_arrow_layout);
        arrowLeft = (ImageView)findViewById(R.id.title_arrow_left);
        arrowRight = (ImageView)findViewById(R.id.title_arrow_right);
    }
    
    /**
     * 0 is left-out, 1 left-in, 2 right-out and 3 right-in. Only 0 and 2 get the listener, because
     * an incoming slot must stay visible after its animation.
     */
    public void setAnimationState(int state){
        Animation animation = null;
        switch(state){
        case 0:
            animation = AnimationUtils.loadAnimation(getContext(), 
                    R.anim.title_left_out);
            animation.setAnimationListener(animationListener);
            break;
        case 1:
            animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.title_left_in);
            break;
        case 2:
            animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.title_right_out);
            animation.setAnimationListener(animationListener);
            break;
        case 3:
            animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.title_right_in);
            break;
        // LoopTitleBar passes only the values 0 to 3, so this branch is not reached from there.
        default:
            break;
        }
        startAnimation(animation);
    }
    
    public void setArrowLayoutVisiable(int visiable){
        arrowLayout.setVisibility(visiable);
    }
    
    /**
     * Disabled arrows are tinted gray and enabled ones white, so the color always matches whether
     * the arrow accepts clicks.
     */
    public void setArrowLeftEnable(boolean enabled){
        if(enabled){
            arrowLeft.setColorFilter(Color.WHITE);
        }else{
            arrowLeft.setColorFilter(Color.GRAY);
        }
        arrowLeft.setEnabled(enabled);
    }
    
    public void setArrowLeftOnClickListener(OnClickListener listener){
        arrowLeft.setOnClickListener(listener);
    }
    
    /**
     * Follows the same tint rule as the left arrow.
     */
    public void setArrowRightEnable(boolean enabled){
        if(enabled){
            arrowRight.setColorFilter(Color.WHITE);
        }else{
            arrowRight.setColorFilter(Color.GRAY);
        }
        arrowRight.setEnabled(enabled);
    }
    
    public void setArrowRightOnClickListener(OnClickListener listener){
        arrowRight.setOnClickListener(listener);
    }
    
    public void setBtn1ClickListener(OnClickListener listener){
        btn1.setOnClickListener(listener);
    }
    
    public void setBtn1Enable(boolean enabled){
        btn1.setEnabled(enabled);
    }
    
    public void setBtn1Text(String text){
        btn1.setText(text);
    }
    
    public void setBtn1Visiable(int visiable){
        btn1.setVisibility(visiable);
    }
    
    public void setBtn2ClickListener(OnClickListener listener){
        btn2.setOnClickListener(listener);
    }
    
    public void setBtn2Enable(boolean enabled){
        btn2.setEnabled(enabled);
    }
    
    /**
     * Takes a drawable resource id; visibility is controlled separately through
     * setBtn2IconVisiable.
     */
    public void setBtn2Icon(int resId){
        btn2Icon.setImageResource(resId);
    }
    
    public void setBtn2IconClickListener(OnClickListener listener){
        btn2Icon.setOnClickListener(listener);
    }
    
    /**
     * Changes only the click state, with no tint change, unlike the arrows.
     */
    public void setBtn2IconEnable(boolean enabled){
        btn2Icon.setEnabled(enabled);
    }
    
    public void setBtn2IconVisiable(int visiable){
        btn2Icon.setVisibility(visiable);
    }
    
    public void setBtn2Text(String text){
        btn2.setText(text);
    }
    
    public void setBtn2Visiable(int visiable){
        btn2.setVisibility(visiable);
    }
    
    /**
     * Replaces the title text with an image; setTitle switches back.
     */
    public void setIcon(int resId){
        icon.setImageResource(resId);
        titleText.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
    }
    
    /**
     * Showing text always hides the icon, so a layout reused for a text title never shows an old
     * icon.
     */
    public void setTitle(String title){
        titleText.setText(title);
        titleText.setVisibility(VISIBLE);
        icon.setVisibility(GONE);
    }
}
