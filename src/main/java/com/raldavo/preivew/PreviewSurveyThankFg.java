/*
 * Thank-you page shown over the survey. setMenuVisibility switches its visibility and its touch
 * blocking together, and startAnimation attaches a loaded animation to its view with a listener
 * the caller supplies, such as one that hides the page when the animation ends. isShowing reads
 * visibility from the view itself.
 */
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

public class PreviewSurveyThankFg extends Fragment {

    /**
     * Consumes every touch while the page is visible so views underneath cannot be reached; it is
     * detached when the page is hidden.
     */
    private View.OnTouchListener touchListener = new ThankTouchListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.preview_survey_thank_fg, container, false);

    }

    public void startAnimation(int id, Animation.AnimationListener listener){
        Animation animation = AnimationUtils.loadAnimation(getActivity(), id);
        animation.setAnimationListener(listener);

        // Needs a created view; the given listener then gets this animation's start and end, e.g.
        // HideAnimationListener hides the page on end.
        getView().clearAnimation();
        getView().setAnimation(animation);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setMenuVisibility(boolean visible){
        super.setMenuVisibility(visible);

        if(getView() != null){
            if(visible){
                getView().setVisibility(View.VISIBLE);
                getView().setOnTouchListener(touchListener);
            }else{
                getView().setVisibility(View.GONE);
                getView().setOnTouchListener(null);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The support library adds a hidden page's visibility hint to this state and fails when
        // nothing else was saved, so the state is never left empty.
        outState.putBoolean("shown", getUserVisibleHint());
    }

    public boolean isShowing(){
        // False before the view exists and after setMenuVisibility(false).
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

        @Override
    public void onConfigurationChanged (Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }

}
