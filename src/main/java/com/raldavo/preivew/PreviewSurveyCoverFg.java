/*
 * Fills a survey cover page with the survey title, theme images and a start button. Inputs can
 * arrive before or after onActivityCreated, so views are looked up once there, and updateView runs
 * only when both views and a survey exist, whether called from bindSurvey, refresh or creation.
 * Theme images download in the background, and callbacks draw them through the shared imageLoader
 * and image views.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.ImageLoader;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.util.HashMap;

public class PreviewSurveyCoverFg extends Fragment {

    /**
     * Null until bindSurvey supplies one.
     */
    private ParseObject survey = null;
    private HashMap theme = null;

    private View.OnClickListener startClickListener;

    private TextView startButton, nameView;

    /**
     * Package-visible so the image callbacks can draw into them.
     */
    ImageView iconView, backgroundView;

    ImageLoader imageLoader;

    /**
     * Fallback background drawable; -1 means none, and only ids above 0 are applied.
     */
    private int backgroundResId = -1;

    private boolean skipImages = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.preview_survey_cover_fg, container, false);

    }

    public void refresh(){
        updateView();
    }

    public void setStartClickListener(
            View.OnClickListener startClickListener) {
        this.startClickListener = startClickListener;
        // Before onActivityCreated the button is still null; the stored listener is attached there
        // instead.
        if (startButton != null)
            startButton.setOnClickListener(startClickListener);
    }

    public void bindSurvey(ParseObject survey, boolean skipImages){
        this.skipImages = skipImages;

        this.survey = survey;

        // A null survey is stored but leaves the shown views unchanged.
        if(this.survey != null){
            theme = (HashMap) survey.getMap("theme");

            updateView();
        }
    }

    /**
     * Only stored; it shows on the next updateView, for example through refresh.
     */
    public void setBackgroundResource(int resId){
        backgroundResId = resId;
    }

    public void playAnimation(int id){
        Animation animation = AnimationUtils.loadAnimation(getActivity(), id);

        // Needs a created view; the previous animation is cleared before the new one is attached.
        getView().clearAnimation();
        getView().setAnimation(animation);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        imageLoader = LoopApplication.getImageLoader();

        startButton = (TextView)getView().findViewById(R.id.cover_survey_start);
        startButton.setOnClickListener(startClickListener);

        nameView = (TextView)getView().findViewById(R.id.cover_survey_name);
        iconView = (ImageView)getView().findViewById(R.id.cover_survey_icon);
        backgroundView = (ImageView)getView().findViewById(R.id.cover_survey_background);

        // Covers a survey that was bound before the views existed.
        if(survey != null){
            updateView();
        }
    }

    @Override
    public void setMenuVisibility(boolean visible){
        super.setMenuVisibility(visible);

        if(getView() != null){
            // GONE, not INVISIBLE, so the hidden cover takes no layout space.
            if(visible)
                getView().setVisibility(View.VISIBLE);
            else
                getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }

    private void updateView()
    {
        // nameView doubles as the "views are ready" flag; before the lookup, or with no survey
        // bound, this method is a no-op.
        if(nameView != null && survey != null){
            nameView.setText(survey.getString("title"));

            // Images show unless a non-premium user asked to skip them: skip false gives shown,
            // skip true but premium gives shown, skip true and not premium gives hidden.
            boolean fShowImage = (
                    !skipImages ||
                    AppUtils.isPremium
            )?true:false;

            if(theme != null){
               ParseFile background = (ParseFile)theme.get("background");

               // Without a usable background file, the resource fallback applies when it is set;
               // downloaded bytes arrive later in BackgroundImageCallback.
               if( background != null && fShowImage){
                   background.getDataInBackground(new BackgroundImageCallback(this, background));
                }else if(backgroundResId > 0){
                    backgroundView.setImageResource(backgroundResId);
                }

               ParseFile logo = (ParseFile)theme.get("logo");
               // The logo has no fallback, so a skipped or missing logo leaves iconView untouched.
               if(logo != null && fShowImage){
                    logo.getDataInBackground(new LogoImageCallback(this, logo));
               }
            }else {
               if(backgroundResId > 0){
                    backgroundView.setImageResource(backgroundResId);
                }

            }
        }
    }
}
