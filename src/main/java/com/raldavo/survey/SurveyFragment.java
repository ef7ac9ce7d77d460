/*
 * Hosts the survey screens as nine numbered pages over five stacked views: the pull-to-refresh
 * survey list, the survey detail, the report detail, the report filter list and the responses
 * detail. showPage sets currentPage, loads the page's data into its view and slides it in. The
 * listener objects built in the constructor feed user actions back into showPage, and
 * isBackHandled steps back through the pages. Loading is signalled through markLoading and ends
 * when the host calls setSurveys or showOffline, while page changes stay locked until
 * ShowPageHandler clears transitioning.
 */
package com.raldavo.survey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.BaseFragment;
import com.raldavo.loop.LoopActivity;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.raldavo.report.LoopReportDetailLayout;
import com.raldavo.report.LoopReportFilterListView;
import com.raldavo.report.QuestionDetailListener;
import com.raldavo.stream.LoopResponsesDetailLayout;
import com.raldavo.widget.LoopPullToRefreshListView;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.util.List;

@SuppressLint("ValidFragment")
public class SurveyFragment
    extends BaseFragment
{

    /**
     * Set while a page change runs; showPage ignores calls until ShowPageHandler clears it.
     */
    boolean transitioning;
    LoopPullToRefreshListView surveyList;
    SurveyListAdapter surveyAdapter;
    RaldaVoDetailLayout surveyDetail;
    LoopReportDetailLayout reportDetail;
    LoopReportFilterListView filterList;
    LoopResponsesDetailLayout responsesDetail;
    private com.raldavo.loop.StateChangeListener loadingController;
    private int contentHeight;
    private Rect contentRect;
    /**
     * Last list from setSurveys, kept so onActivityCreated can fill the adapter if data arrives
     * before the views exist.
     */
    private List surveys;
    /**
     * Pages: 0 and 2 are the survey list, 1 and 3 the survey detail, 4 and 5 the report detail, 6
     * and 8 the filter list, and 7 the responses detail. The two pages of each pair differ in the
     * direction the view was entered from.
     */
    int currentPage;
    private LoopActivity activity;
    com.raldavo.dialog.DialogManager dialogs;
    private ListView listView;
    private long pageAnimDuration;
    ParseObject selectedSurvey;
    /**
     * Copy being saved by DuplicateConfirmCallback, promoted to selectedSurvey by
     * DuplicateSaveCallback on success.
     */
    ParseObject pendingSurvey;
    ParseObject selectedFilter;
    /**
     * True from markLoading until setSurveys or showOffline, so repeated refresh requests raise
     * only one loading notification.
     */
    boolean loading;
    String reportKey;
    String reportValue;
    ParseObject responseSurvey;
    String filterName;
    ParseObject filterSurvey;
    private View.OnClickListener addSurveyClickListener;
    private AdapterView.OnItemClickListener listItemClickListener;
    private Animation.AnimationListener animationListener;
    private View.OnClickListener backClickListener;
    private SurveyActionListener surveyActionListener;
    SaveCallback saveCallback;
    private QuestionDetailListener filterSelectListener;
    private AdapterView.OnItemClickListener filterItemClickListener;
    private Handler handler;

    /**
     * Builds each listener once, bound to this fragment. The views are looked up later in
     * onActivityCreated, so showPage must not run before then.
     */
    public SurveyFragment(com.raldavo.loop.StateChangeListener loadingController, LoopActivity activity,
        com.raldavo.dialog.DialogManager dialogs) {
        transitioning = false;
        // -1 until setSurveys measures the content area.
        contentHeight = -1;
        contentRect = null;
        surveys = null;
        currentPage = 0;
        selectedSurvey = null;
        reportKey = "";
        reportValue = "";
        filterName = "";
        filterSurvey = null;
        loading = false;
        addSurveyClickListener = new SurveyAddClickListener(this);
        listItemClickListener = new SurveyItemClickListener(this);
        animationListener = new AnimationEndListener(this);
        backClickListener = new BackClickListener(this);
        surveyActionListener = new SurveyActionHandler(this);
        saveCallback = new DuplicateSaveCallback(this);
        filterSelectListener = new ReportFilterListener(this);
        filterItemClickListener = new FilterItemClickListener(this);
        handler = new ShowPageHandler(this);
        this.loadingController = loadingController;
        this.activity = activity;
        this.dialogs = dialogs;
        Resources resources = activity.getResources();
        surveyAdapter = new SurveyListAdapter(activity);
        // Page animation time, used as the delay before the page-change lock is released.
        pageAnimDuration = resources.getInteger(R.integer.change_page_speed);
    }

    /**
     * Notifies the loading controller only on the first call while not loading; for example, two
     * pulls before data arrives give one onStateChanged(true).
     */
    final void markLoading() {
        if (!loading && loadingController != null) {
            loadingController.onStateChanged(true);
            loading = true;
        }
    }

    final void hideKeyboard() {
        // getActivity() returns null once the fragment is detached; the resulting
        // NullPointerException is swallowed, so the call just does nothing.
        try {
            if (getActivity().getCurrentFocus() != null) {
                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (NullPointerException e) {
        }
    }

    public static SurveyFragment newInstance(com.raldavo.loop.StateChangeListener listener, LoopActivity activity,
            com.raldavo.dialog.DialogManager dialogs) {
        SurveyFragment fragment = new SurveyFragment(listener, activity, dialogs);
        return fragment;
    }

    /**
     * Switches to the given page; when animate is false the views change without animation.
     */
    void showPage(int page, boolean animate) {
        if (!transitioning) {
            // further page changes are ignored until the handler clears the flag after the animation time
            transitioning = true;
            // Message 2 is the code ShowPageHandler acts on.
            handler.sendEmptyMessageDelayed(2, pageAnimDuration);
            switch (page) {
            // Page 0 switches visibility directly whatever animate says, and markLoading requests
            // the list's load.
            case 0:
                currentPage = 0;
                surveyList.setVisibility(View.VISIBLE);
                surveyDetail.setVisibility(View.GONE);
                reportDetail.setVisibility(View.GONE);
                markLoading();
                return;
            case 1:
                currentPage = 1;
                // Data is loaded into the incoming view before it is shown.
                surveyDetail.setData(selectedSurvey);
                animateForward(surveyList, surveyDetail, animate, animationListener);
                return;
            case 2:
                currentPage = 2;
                animateBackward(surveyDetail, surveyList, animate, animationListener);
                // Returning to the list marks it for reload.
                markLoading();
                return;
            case 3:
                currentPage = 3;
                surveyDetail.setData(selectedSurvey);
                animateBackward(reportDetail, surveyDetail, animate, animationListener);
                return;
            case 4:
                currentPage = 4;
                // Pages 4 and 5 both reload the report from reportKey and responseSurvey, so
                // coming back from the filter list shows the same survey's report.
                reportDetail.setSurvey(reportKey, responseSurvey);
                animateForward(surveyDetail, reportDetail, animate, animationListener);
                return;
            case 5:
                currentPage = 5;
                reportDetail.setSurvey(reportKey, responseSurvey);
                animateBackward(filterList, reportDetail, animate, animationListener);
                return;
            case 6:
                currentPage = 6;
                filterList.setSurvey(filterName, filterSurvey);
                animateForward(reportDetail, filterList, animate, animationListener);
                return;
            case 7:
                currentPage = 7;
                // selectedFilter is set by FilterItemClickListener just before this.
                responsesDetail.setData(selectedFilter);
                animateForward(filterList, responsesDetail, animate, animationListener);
                return;
            case 8:
                currentPage = 8;
                filterList.setSurvey(filterName, filterSurvey);
                animateBackward(responsesDetail, filterList, animate, animationListener);
                return;
            default:
                return;
            }
        }
    }

    /**
     * Slides the outgoing view out to the left and the incoming one in from the right; when animate
     * is false the outgoing view is hidden at once.
     */
    private void animateForward(View outgoing, View incoming, boolean animate, Animation.AnimationListener listener) {
        if (animate) {
            // Only the incoming animation carries the listener, so AnimationEndListener hides the
            // outgoing view when the slide-in ends.
            outgoing.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_out));
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
            animation.setAnimationListener(listener);
            incoming.setAnimation(animation);
        } else {
            outgoing.setVisibility(View.GONE);
        }
        incoming.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse direction: incoming comes in from the left and outgoing leaves to the right, and the
     * listener is on the outgoing view.
     */
    private void animateBackward(View outgoing, View incoming, boolean animate, Animation.AnimationListener listener) {
        if (animate) {
            incoming.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_in));
            // AnimationEndListener then hides the outgoing view once its slide-out finishes.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_out);
            animation.setAnimationListener(listener);
            outgoing.setAnimation(animation);
        } else {
            outgoing.setVisibility(View.GONE);
        }
        incoming.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeactivateFragment() {
        // An error row in the list means a load failed, so another load is requested on leaving
        // the fragment.
        if (surveyAdapter != null && surveyAdapter.hasErrorItem()) {
            markLoading();
        }
        // Pages 4 to 8 used the report detail and pages 6 to 8 the filter list; these views are
        // cleared on leaving.
        if (currentPage > 3) {
            reportDetail.reset();
        }
        if (currentPage > 5) {
            filterList.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.survey_fg, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 2 comes from onIntentForResultRequested and adds the returned count, default 0, to
        // the detail's submissions; codes 0 (edit) and 1 (new survey) reload the list.
        switch (requestCode) {
        case 2:
            if (intent != null) {
                int count = intent.getIntExtra("count", 0);
                surveyDetail.addSubmissions(count);
            }
            return;
        case 0:
            markLoading();
            return;
        case 1:
            markLoading();
            break;
        }
    }

    public void setSurveys(List list) {
        loading = false;
        // Height left for the empty-list row: for example, 1200 px of content minus a 96 px title
        // bar gives 1104.
        contentHeight = (int)(activity.getContentHeight() - LoopApplication.getInstance().getResources().getDimension(R.dimen.title_bar_height));
        contentRect = activity.newBounds();
        // surveyList is null until onActivityCreated, so data may arrive before the view exists.
        if (surveyList != null) {
            surveyList.onRefreshComplete();
        }
        surveys = list;
        if (surveyAdapter != null) {
            surveyAdapter.setEmptyHeight(contentHeight);
            surveyAdapter.setListPadding(contentRect);
            surveyAdapter.setSurveys(surveys, isAdded());
        }
        loading = false;
    }

    @Override
    protected boolean isBackHandled() {
        boolean result = true;
        // While dialogs.canDismiss() is true, the press counts as handled and the page stays.
        if (!dialogs.canDismiss()) {
            switch (currentPage) {
            // On the list the press is reported as unhandled, so the host can act on it.
            case 0:
            case 2:
                result = false;
                break;
            // Each other page steps back one level to the backward variant of the target: for
            // example, page 7 goes to 8, the filter list, and 6 or 8 go to 5, the report detail.
            case 1:
            case 3:
                showPage(2, true);
                break;
            case 4:
            case 5:
                showPage(3, true);
                break;
            case 6:
            case 8:
                showPage(5, true);
                break;
            case 7:
                showPage(8, true);
                break;
            default:
                result = super.isBackHandled();
                break;
            }
        }
        return result;
    }

    public void showOffline() {
        if (surveyList != null) {
            surveyList.onRefreshComplete();
        }
        // The error row is added 200 ms later on the handler's thread, and loading is cleared so a
        // pull can start a new load.
        handler.postDelayed(new ErrorRowRunnable(this), 200L);
        loading = false;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        surveyList = (LoopPullToRefreshListView)getView().findViewById(R.id.fg_list);
        surveyList.setOnRefreshListener(new SurveyRefreshCallback(this));
        listView = surveyList.getCustomRefreshableView();
        listView.setAdapter(surveyAdapter);
        listView.setOnItemClickListener(listItemClickListener);
        surveyAdapter.setEmptyHeight(contentHeight);
        surveyAdapter.setListPadding(contentRect);
        // Fills the adapter only when surveys arrived before the view and the adapter is still
        // empty.
        if (surveys != null && surveyAdapter.getCount() == 0) {
            surveyAdapter.setSurveys(surveys, true);
        }
        surveyDetail = (RaldaVoDetailLayout)getView().findViewById(R.id.fg_detail);
        surveyDetail.setFragmentManager(getActivity().getSupportFragmentManager());
        surveyDetail.setDialogCenter(dialogs);
        surveyDetail.setSurveyDetailListener(surveyActionListener);
        reportDetail = (LoopReportDetailLayout)getView().findViewById(R.id.fg_survey_detail);
        reportDetail.setQuestionDetailListener(filterSelectListener);
        filterList = (LoopReportFilterListView)getView().findViewById(R.id.fg_filter_list);
        filterList.setOnItemClickListener(filterItemClickListener);
        responsesDetail = (LoopResponsesDetailLayout)getView().findViewById(R.id.fg_filter_detail);
        getView().findViewById(R.id.survey_add).setOnClickListener(addSurveyClickListener);
        SurveyManager.loadSettings(null);
        // Restores the current page without animation; for page 0 this also triggers the load
        // through markLoading.
        showPage(currentPage, false);
        AppUtils.refreshUserLevel();
    }
}
