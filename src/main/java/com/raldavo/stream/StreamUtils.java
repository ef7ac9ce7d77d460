/*
 * Helpers for the submission stream: a color for a numeric rating, a Parse query for the current
 * user's submissions, and a short relative-time label. The color and label lookups read resources
 * through the application singleton, so it must already exist.
 */
package com.raldavo.stream;

import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.Date;

public class StreamUtils {
	/**
	 * Ratings 1 to 3 get the bad color and 4 to 5 the good one; any other value, including 0 or a
	 * negative, gets the neutral color.
	 */
	public static int ratingColor(int rating) {
		int color;
		switch (rating) {
			case 1:
			case 2:
			case 3:
				color = LoopApplication.getInstance().getResources().getColor(R.color.rating_bad_color);
				break;
			case 4:
			case 5:
				color = LoopApplication.getInstance().getResources().getColor(R.color.rating_good_color);
				break;
			default:
				color = LoopApplication.getInstance().getResources().getColor(R.color.rating_netural_color);
				break;
		}
		return color;
	}

	/**
	 * Finds Submission records whose survey is owned by the current user and not flagged deleted,
	 * newest first, and fetches the survey, the responses and each response's question in the same
	 * request. Both queries use the given cache policy.
	 */
	public static ParseQuery buildSubmissionQuery(ParseQuery.CachePolicy cacheMode) {
		ParseQuery subQuery = ParseQuery.getQuery("Submission");
		ParseQuery innerQuery = ParseQuery.getQuery("Survey");
		innerQuery.setCachePolicy(cacheMode);
		innerQuery.whereNotEqualTo("deleted", Boolean.valueOf(true));
		innerQuery.whereEqualTo("owner", ParseUser.getCurrentUser());
		subQuery.setCachePolicy(cacheMode);
		subQuery.whereMatchesQuery("survey", innerQuery);
		subQuery.orderByDescending("createdAt");
		subQuery.include("survey");
		subQuery.include("responses");
		subQuery.include("responses.question");
		return subQuery;
	}

	public static String timeAgo(Date published) {
		Date today = new Date(System.currentTimeMillis());
		// Math.abs makes a future date read as the same distance as a past one.
		long diff = Math.abs(today.getTime() - published.getTime());
		long seconds = diff / 1000L;
		long minutes = seconds / 60L;
		String timeago = "";
		if (seconds < 60) {
			timeago = LoopApplication.getInstance().getString(R.string.timestamp_short_now);
		} else if (minutes < 60) {
			timeago = String.format(LoopApplication.getInstance().getString(R.string.timestamp_short_minutes), (int) minutes);
		} else if (minutes < 1440) {
			int hours = (int) minutes / 60;
			timeago = String.format(LoopApplication.getInstance().getString(R.string.timestamp_short_hours), hours);
		} else if (minutes < 10080) {
			int days = (int) minutes / 1440;
			timeago = String.format(LoopApplication.getInstance().getString(R.string.timestamp_short_days), days);
		} else if (minutes < 44640) {
			int weeks = (int) minutes / 10080;
			timeago = String.format(LoopApplication.getInstance().getString(R.string.timestamp_short_weeks), weeks);
		} else if (minutes < 525960.0) {
			int months = (int) minutes / 43200;
			timeago = String.format(LoopApplication.getInstance().getString(R.string.timestamp_short_months), months);
		} else {
			int years = (int) minutes / 525600;
			timeago = String.format(LoopApplication.getInstance().getString(R.string.timestamp_short_years), years);
		}
		return timeago;
	}
}
