/*
 * Pull-to-refresh list of the submissions for one survey question, filled through Parse queries
 * built by SurveyQueries. setSurvey stores the survey and question, then loads. Cached submissions
 * are read synchronously and posted to the handler, and a network query then reports to a
 * SurveyQueryCallback. reload repeats only the network step.
 */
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
	String questionId = null;
	ReportFilterAdapter adapter;
	private ListView innerListView;
	String surveyId;
	ParseObject question;
	private FindCallback<ParseObject> callback = new SurveyQueryCallback(this);
	Handler handler = new FilterListHandler(this);

	public LoopReportFilterListView(Context context) {
		super(context);
	}

	public LoopReportFilterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void loadData(String surveyId, ParseObject question,
			boolean needLocal) {
		// loadData reads this.surveyId and this.question, not its arguments, so those fields must
		// be set first, as setSurvey does.
		if (needLocal) {
			final ParseQuery cacheQuery = SurveyQueries.getSubmissionQuery(
					this.surveyId, this.question, ParseQuery.CachePolicy.CACHE_ONLY);

			List submissions = null;
			try {
				// Blocking cache read. A failure is only logged and leaves submissions null, so
				// nothing is posted; an empty non-null list is still posted.
				submissions = cacheQuery.find();
			} catch (final ParseException e) {
				e.printStackTrace();
			}
			if (submissions != null) {
				// Going through the handler delivers the list on the handler's looper after this
				// call returns, not inside it.
				final Message msg = new Message();
				msg.obj = submissions;
				handler.sendMessage(msg);
			}

		}

		final ParseQuery query = SurveyQueries.getSubmissionQuery(this.surveyId,
				this.question, ParseQuery.CachePolicy.NETWORK_ONLY);
		// Runs even when cached rows were posted, so cached rows can be followed by fresh ones.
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
		// Precondition: setSurvey has run with a non-null question, since surveyId stays null until
		// then.
		if (surveyId.length() > 0 && question != null) {
			loadData(surveyId, question, false);
		}
	}

	public void setSurvey(String surveyId, ParseObject question) {
		// A null question is ignored, and the previous survey and question stay in place.
		if (question != null) {
			this.surveyId = surveyId;
			this.question = question;
			questionId = question.getObjectId();

			loadData(this.surveyId, this.question, true);
		}
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Forwards to the inner list, which exists only after onFinishInflate.
		innerListView.setOnItemClickListener(listener);
	}

	public ParseObject getItem(int position) {
		return adapter.getSubmission(position);
	}

	/**
	 * Forgets the shown question and its rows; the next setSurvey loads afresh.
	 */
	public void clear() {
		items = null;
		questionId = null;
		surveyId = "";
		question = null;
	}
}
