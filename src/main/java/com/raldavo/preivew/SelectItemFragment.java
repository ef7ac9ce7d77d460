/*
 * Pager page for one choice question: it inflates a layout holding a
 * PreviewSurveyContextSelectItem and binds the question, the screen width, true, the last-page
 * flag and the select listener, both once the activity is created and on each onShow.
 */
package com.raldavo.preivew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.R;

public class SelectItemFragment extends PreviewItemFragment {

    private SurveyQuestion question;
    /**
     * Boxed Boolean that is unboxed when passed to bind; it is always set from a primitive, so it
     * is never null.
     */
    private Boolean isLast;
    private ItemSelectListener listener;

    public static SelectItemFragment newInstance(SurveyQuestion question,
                                                 ItemSelectListener listener, boolean isLast) {
        return new SelectItemFragment(question, listener,
                isLast);
    }

    public SelectItemFragment(SurveyQuestion question,
                              ItemSelectListener listener, boolean isLast) {
        this.question = question;
        this.listener = listener;
        this.isLast = isLast;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.preview_survey_context_pager_select_item, container,
                false);
    }

    @Override
    public void onShow(){
        super.onShow();

        // Guards against onShow arriving before the view exists or without fg_input; binding is
        // then skipped.
        if(getView() != null){
            PreviewSurveyContextSelectItem item = (PreviewSurveyContextSelectItem)getView().findViewById(R.id.fg_select);
            if(item != null){
                item.bind(question, AppUtils.getScreenSize(getActivity()).x, true, isLast);
                item.setOnItemSelectListener(listener);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes the view and fg_input exist; this path has no null checks.
        PreviewSurveyContextSelectItem item = (PreviewSurveyContextSelectItem)getView().findViewById(R.id.fg_select);
        item.bind(question, AppUtils.getScreenSize(getActivity()).x, true, isLast);
        item.setOnItemSelectListener(listener);
    }

}
