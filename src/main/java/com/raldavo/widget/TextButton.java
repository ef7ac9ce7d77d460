/*
 * A text view that acts as a button. It plays a press animation on touch down and a release
 * animation on up, cancel or outside, and sets its text color from resources to match the enabled
 * state.
 */
package com.raldavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.raldavo.loop.R;

public class TextButton extends TextView {

    public TextButton(Context context) {
        super(context);
    }
    
    public TextButton(Context context,
            AttributeSet attrs){
        super(context,attrs);
    }
    
    public TextButton(Context context,AttributeSet attrs,
            int defStyle){
        super(context,attrs,defStyle);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button consumes every touch without animating or running the base handling,
        // so no click is delivered.
        if(!isEnabled()){
            return true;
        }
        Animation animation = null;
        switch (event.getAction()) {
        // Release also plays on ACTION_OUTSIDE and ACTION_CANCEL, so the press animation does not
        // stay applied.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_OUTSIDE:
        case MotionEvent.ACTION_CANCEL:
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.button_release);
            startAnimation(animation);
            break;
        case MotionEvent.ACTION_DOWN:
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.button_press);
            startAnimation(animation);
            break;
        default:
            break;
        }
        // The base handler still runs after the animation, so clicks and the pressed state work as
        // they do for a normal text view.
        return super.onTouchEvent(event);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // The color is set on every call after the base update, overriding any text color applied
        // earlier.
        super.setEnabled(enabled);
        if(!enabled){
            setTextColor(getResources().getColor(R.color.btn_disable_text_color));
        }
        else{
            setTextColor(getResources().getColor(R.color.btn_enable_text_color));
        }
    }
}
