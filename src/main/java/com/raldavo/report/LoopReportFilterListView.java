package com.raldavo.report;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldavo.widget.LoopPullToRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class LoopReportFilterListView extends LoopPullToRefreshListView {

	List items = null;
	String surveyId = null;
	ReportFilterAdapter adapter;
	private ListView innerListView;
	String filterKey;
	ParseObject survey;
	private FindCallback<ParseObject> callback = new SurveyQueryCallback(this);
	Handler handler = new FilterListHandler(this);

	public LoopReportFilterListView(Context context) {
		super(context);
	}

	public LoopReportFilterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Posts cached results to the handler first, then starts a network query. Both queries read
	 * the fields, not the parameters, so setSurvey must have stored them.
	 */
	private void loadData(String filterKey, ParseObject survey,
			boolean needLocal) {
		if (needLocal) {
			final ParseQuery p = SurveyQueries.getSubmissionQuery(
					this.filterKey, this.survey, ParseQuery.CachePolicy.CACHE_ONLY);

			List parseSurvey = null;
			try {
				parseSurvey = p.find();
			} catch (final ParseException e) {
				e.printStackTrace();
			}
			// A null result, as after a cache error, posts nothing; an empty list is still posted.
			if (parseSurvey != null) {
				final Message msg = new Message();
				msg.obj = parseSurvey;
				handler.sendMessage(msg);
			}

		}

		final ParseQuery query = SurveyQueries.getSubmissionQuery(this.filterKey,
				this.survey, ParseQuery.CachePolicy.NETWORK_ONLY);
		query.findInBackground(callback);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		innerListView = this.getCustomRefreshableView();
		innerListView.setVisibility(VISIBLE);
		adapter = new ReportFilterAdapter(getContext());

		innerListView.setAdapter(adapter);

		setOnRefreshListener(new ReloadListener(this));
	}

	public void reload() {
		// Precondition: setSurvey has run with a non-null survey, since filterKey stays null until
		// then.
		if (filterKey.length() > 0 && survey != null) {
			loadData(filterKey, survey, false);
		}
	}

	public void setSurvey(String filterKey, ParseObject survey) {
		// A null survey is ignored, and the previous filter and survey stay in place.
		if (survey != null) {
			this.filterKey = filterKey;
			this.survey = survey;
			surveyId = survey.getObjectId();

			loadData(this.filterKey, this.survey, true);
		}
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Forwards to the inner list, which exists only after inflation.
		innerListView.setOnItemClickListener(listener);
	}

	public ParseObject getItem(int position) {
		return adapter.getSurvey(position);
	}

	/**
	 * Forgets the shown question and its rows; the next setSurvey loads afresh.
	 */
	public void clear() {
		items = null;
		surveyId = null;
		filterKey = "";
		survey = null;
	}
}
