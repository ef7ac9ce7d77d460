package com.raldavo.survey;

import com.parse.fl;
import com.parse.hc;
import com.parse.jv;
import com.parse.km;
import com.parse.mo;
import com.parse.pg;

/**
 * Runs after the account fetch. It sets isPro and then chains the "builder" Setting query.
 */
class SettingsFetchCallback extends pg {
	
	private final OnDoneListener callback;
	
	SettingsFetchCallback(OnDoneListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void a(
			hc parseObject, 
			fl e) {

		// Level 3 or more counts as Pro, level 2 does not. This must be set before the limit query
		// so QuestionLimitCallback reads the right key. The error argument is not checked.
		SurveyManager.isPro = (mo.j().n(
				"level") >= SurveyManager.minProLevel);

		jv query = jv.a("Setting");
		query.a("key", "builder");
		// query from cache if possible, then server
		
		query.a(km.CACHE_THEN_NETWORK);
		query.a(
				new QuestionLimitCallback(this, callback));
	}
}
