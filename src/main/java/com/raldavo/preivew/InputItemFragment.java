/*
 * Pager page for one text-input question: it inflates a layout holding a
 * PreviewSurveyContextInputItem and binds the question, the last-page flag and the select listener
 * to it, both once the activity is created and on each onShow.
 */
package com.raldavo.preivew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldavo.loop.R;

public class InputItemFragment extends PreviewItemFragment {

    private SurveyQuestion question;
    private boolean isLast;

    private ItemSelectListener listener;

    /**
     * Only forwards to the constructor; the arguments live in fields, not in an arguments Bundle.
     */
    public static InputItemFragment newInstance(SurveyQuestion question,
                                                ItemSelectListener listener, boolean isLast) {
        return new InputItemFragment(question, listener,
                isLast);
    }
    public InputItemFragment(SurveyQuestion question, ItemSelectListener listener, boolean isLast){
        this.question = question;
        this.listener = listener;
        this.isLast = isLast;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.preview_survey_context_pager_input_item, container,
                false);
    }

    @Override
    public void onShow(){
        super.onShow();

        // onShow may run before the view exists or without the fg_input child, so both are checked
        // and binding is skipped instead of throwing.
        if(getView() != null){
            PreviewSurveyContextInputItem item = (PreviewSurveyContextInputItem)getView().findViewById(R.id.fg_input);
            if(item != null){
                item.bind(question, isLast);
                item.setOnItemSelectListener(listener);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Unlike onShow, this path assumes the view and fg_input exist and has no null checks.
        PreviewSurveyContextInputItem item = (PreviewSurveyContextInputItem)getView().findViewById(R.id.fg_input);
        item.bind(question, isLast);
        item.setOnItemSelectListener(listener);
    }
}
