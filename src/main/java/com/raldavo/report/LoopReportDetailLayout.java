/*
 * Shows one survey's report in a pull-to-refresh list, with the data loaded through Parse queries
 * built by SurveyQueries. setSurvey stores the survey, reads the cache synchronously, then starts
 * a network query. refresh repeats only the network step. A loading flag, set when each load
 * starts and cleared by setMoveAnimation or reset, blocks overlapping loads.
 */
package com.raldavo.report;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raldavo.loop.R;
import com.raldavo.widget.LoopPullToRefreshListView;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class LoopReportDetailLayout extends LinearLayout {

	LoopPullToRefreshListView listView;
	QuestionDetailListener detailListener = null;
	String surveyId = "";
	ParseObject survey = null;
	boolean loading = false;
	Handler handler = new DetailLayoutHandler(this);
	private ListView innerListView;
	ReportDetailAdapter adapter;

	public LoopReportDetailLayout(Context context) {
		super(context);
	}

	public LoopReportDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoopReportDetailLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private View.OnClickListener clickListener = new DetailClickListener(this);

	final void loadSurveyData(String surveyId, ParseObject localSurvey,
			boolean needLocal) {
		Log.i("RaldaVo", "getSurveyDataById id = " + surveyId
				+ ", isLoading = " + loading + ", useCacheData = " + needLocal);
		// A request that arrives mid-load is dropped, not queued. So setSurvey during a load
		// changes the stored survey without reloading it.
		if (loading) {
			return;
		}
		loading = true;

		if (needLocal) {
			final ParseQuery cacheQuery = SurveyQueries.getSurveyQuery(surveyId,
					ParseQuery.CachePolicy.CACHE_ONLY);

			try {
				// find runs on the calling thread and blocks it while the cache is read.
				final List cached = cacheQuery.find();
				if (cached != null && cached.size() > 0) {
					Log.w("RaldaVo", "Use default cache");
					// The first cached result wins. With no cache, or a cache error, the adapter
					// falls back to the survey stored by setSurvey.
					adapter.setSurvey((ParseObject) cached.get(0));
				} else {
					Log.i("RaldaVo", "Use default survey");
					adapter.setSurvey(this.survey);
				}
			} catch (final ParseException e) {
				e.printStackTrace();
				Log.d("RaldaVo", "Use default survey");
				adapter.setSurvey(this.survey);
			}
		}

		final ParseQuery query = SurveyQueries.getSurveyQuery(surveyId,
				ParseQuery.CachePolicy.NETWORK_ONLY);
		// Up to 1000 results; the callback is given the requested surveyId.
		query.setLimit(1000);
		query.findInBackground(new ReportDataCallback(this, surveyId));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (LoopPullToRefreshListView) findViewById(R.id.list);

		innerListView = listView.getCustomRefreshableView();
		adapter = new ReportDetailAdapter(getContext());
		adapter.setClickListener(clickListener);
		innerListView.setAdapter(adapter);

		listView.setOnRefreshListener(new DetailRefreshListener(this));
	}

	public void setQuestionDetailListener(QuestionDetailListener listener) {
		detailListener = listener;
	}

	public void refresh() {
		// Nothing happens until setSurvey has supplied a non-empty id and a survey.
		if (surveyId.length() > 0 && survey != null) {
			loadSurveyData(surveyId, survey, false);
		}
	}

	public void setMoveAnimation(boolean fromStart) {
		if (!fromStart) {
			innerListView.smoothScrollToPosition(0);
		}
		loading = false;
	}

	public void setSurvey(String surveyId, ParseObject survey) {
		this.surveyId = surveyId;
		this.survey = survey;

		loadSurveyData(this.surveyId, this.survey, true);
	}

	/**
	 * Forgets the shown survey and clears the loading guard, so the next setSurvey loads afresh.
	 */
	public void reset() {
		surveyId = "";
		survey = null;
		loading = false;
	}
}
