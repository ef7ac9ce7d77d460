package com.raldavo.preivew;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.raldavo.loop.R;

/**
 * Thank-you page shown after the survey is started; while visible it swallows touches so the views
 * underneath get none.
 */
public class PreviewSurveyThankFg extends Fragment {

    private View.OnTouchListener touchListener = new ThankTouchListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View fg = inflater.inflate(R.layout.preview_survey_thank_fg, container, false);

        return fg;
    }

    /**
     * The listener is attached before the animation is set, so its callbacks fire for this run.
     */
    public void startAnimation(int id, Animation.AnimationListener listener){
        Animation animation = AnimationUtils.loadAnimation(i(), id);
        animation.setAnimationListener(listener);

        r().clearAnimation();
        r().setAnimation(animation);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

    }

    @Override
    public void d(boolean visible){
        super.d(visible);

        if(r() != null){
            // The touch listener is attached only while visible, and removed when hidden, so a
            // hidden page never blocks touches.
            if(visible){
                r().setVisibility(View.VISIBLE);
                r().setOnTouchListener(touchListener);
            }else{
                r().setVisibility(View.GONE);
                r().setOnTouchListener(null);
            }
        }
    }

        @Override
    public void onConfigurationChanged (Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }

}
