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
import com.parse.hc;

import java.util.HashMap;

/**
 * Cover page of the survey preview: shows the title, and the theme's background and logo images
 * when allowed.
 */
public class PreviewSurveyCoverFg extends Fragment {

    private hc survey = null;
    private HashMap theme = null;

    private View.OnClickListener startClickListener;

    private TextView startButton, nameView;

    ImageView iconView, backgroundView;

    ImageLoader imageLoader;

    /**
     * Values of zero or less mean no fallback background is set; only a positive id is ever
     * applied.
     */
    private int backgroundResId = -1;

    private boolean skipImages = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View fg = inflater.inflate(R.layout.preview_survey_cover_fg, container, false);

        return fg;

    }

    public void refresh(){
        updateView();
    }

    public void setStartClickListener(
            View.OnClickListener startClickListener) {
        this.startClickListener = startClickListener;
        if (startButton != null)
            startButton.setOnClickListener(startClickListener);
    }

    /**
     * A null survey is stored but leaves the views and the theme untouched.
     */
    public void bindSurvey(hc survey, boolean skipImages){
        this.skipImages = skipImages;

        this.survey = survey;

        if(this.survey != null){
            theme = (HashMap) survey.l("theme");

            updateView();
        }
    }

    public void setBackgroundResource(int resId){
        backgroundResId = resId;
    }

    public void startAnimation(int id){
        Animation animation = AnimationUtils.loadAnimation(i(), id);

        r().clearAnimation();
        r().setAnimation(animation);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // The loader must be set before updateView runs, since the image callbacks use it to
        // display downloaded bytes.
        imageLoader = LoopApplication.getDataStore();

        startButton = (TextView)r().findViewById(R.id.cover_survey_start);
        startButton.setOnClickListener(startClickListener);

        nameView = (TextView)r().findViewById(R.id.cover_survey_name);
        iconView = (ImageView)r().findViewById(R.id.cover_survey_icon);
        backgroundView = (ImageView)r().findViewById(R.id.cover_survey_background);

        if(survey != null){
            updateView();
        }
    }

    @Override
    public void d(boolean visible){
        super.d(visible);

        if(r() != null){
            if(visible)
                r().setVisibility(View.VISIBLE);
            else
                r().setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }

    private void updateView()
    {
        // nameView doubles as the "views are ready" flag; before the lookup this method is a
        // no-op.
        if(nameView != null){
            nameView.setText(survey.i("title"));

            // Images are shown unless skipImages is set, and premium users always get them.
            boolean fShowImage = (
                    !skipImages ||
                    AppUtils.isPremium
            )?true:false;

            if(theme != null){
               ParseFile background = (ParseFile)theme.get("background");

               // With a background file that may be shown, it is fetched asynchronously; otherwise
               // the positive resource id, if any, is used.
               if( background != null && fShowImage){
                   background.a(new BackgroundImageCallback(this, background));
                }else if(backgroundResId > 0){
                    backgroundView.setImageResource(backgroundResId);
                }

               ParseFile logo = (ParseFile)theme.get("logo");
               if(logo != null && fShowImage){
                    logo.a(new LogoImageCallback(this, logo));
               }
            }else {
               if(backgroundResId > 0){
                    backgroundView.setImageResource(backgroundResId);
                }

            }
        }
    }
}
