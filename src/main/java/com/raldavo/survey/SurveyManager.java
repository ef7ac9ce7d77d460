package com.raldavo.survey;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the shared account limits and the helpers that build, save and query "Survey" objects. The
 * static limit fields are global state written by the settings callbacks.
 */
public class SurveyManager {

	/**
	 * The minimum account level for a Pro account.
	 */
	public static int minProLevel = 3;

	/**
	 * Whether we have a Pro account.
	 */
	public static boolean isPro = false;
	
	/**
	 * The maximum number of questions allowed.
	 */
	public static int questionLimit = 0;
	
	private static SaveCallback defaultSaveCallback = 
			new NoOpSaveCallback();
	private static SaveCallback defaultFetchCallback = 
			new NoOpFetchCallback();

	/**
	 * Builds a survey from question items and a name.
	 * 
	 * @param title Name of the survey.
	 * @param survey The survey object (unused).
	 * @param questionList Questions.
	 * @param theme Theme and theme images.
	 * @return Survey object.
	 */
	public static ParseObject buildSurvey(
			String title, ParseObject survey, 
			ArrayList questionList, HashMap theme) {
		ParseObject item = new ParseObject("Survey");

        // Empty answers are stripped before conversion, so toQuestion only sees filled answers.
        Iterator i = questionList.iterator();
        while (i.hasNext()) {
            QuestionItem questionItem = (QuestionItem)i.next();
            questionItem.removeEmptyAnswers();
        }

        ArrayList questions = new ArrayList();
        questions.clear();
        // Owner and title are set on every build. The survey argument is never read here.
        item.put("owner", ParseUser.getCurrentUser());
        item.put("title", title);
        
        for (int ii = 0; ii < questionList.size(); ii++) {
            QuestionItem questionItem = (QuestionItem)questionList.get(ii);
            ParseObject newQuestion = questionItem.toQuestion();
            questions.add(newQuestion);
        }
        item.put("questions", questions);

        // A null theme leaves the "theme" key unset rather than clearing it.
        if (theme != null) {
        	item.put("theme", theme);
        }
        return item;
	}
	
	/**
	 * Save a survey. Returns null if there are no questions or a
	 * question is invalid.
	 */
	public static ParseObject saveSurvey(
			String title, ParseObject survey, 
			ArrayList questionList, HashMap theme,
			SaveCallback callback) {
		// A null survey gets a fresh "Survey" object, so a successful call always returns the
		// instance being saved.
		if (survey == null) {
			survey = new ParseObject("Survey");
		}

        // An empty question list returns null and nothing is saved.
        if (questionList.size() > 0) {
            Iterator i = questionList.iterator();
            while (i.hasNext()) {
                QuestionItem questionItem = (QuestionItem)i.next();
                questionItem.removeEmptyAnswers();
                
                // Validation stops at the first bad question. An empty label returns null, and so
                // does an answerable question with fewer than two answers once empties are
                // removed. Non-answerable questions need no answers.
                if (questionItem.label.length() == 0) {
                    return null;
                }
                if (!questionItem.answerable) {
                    continue;
                }
                if (questionItem.answers.size() < 2) {
                    return null;
                }
            }

            // Only a survey whose objectId is non-empty is flagged as modified.
            if (survey.getObjectId() != null && 
            		survey.getObjectId().length() > 0) {
                survey.put("modified", Boolean.valueOf(true));
            }

            ArrayList questions = new ArrayList();
            questions.clear();
            survey.put("owner", ParseUser.getCurrentUser());
            survey.put("title", title);
            
            for (int ii = 0; ii < questionList.size(); ii++) {
                QuestionItem questionItem = (QuestionItem)questionList.get(ii);
                ParseObject newQuestion = questionItem.toQuestion();
                questions.add(newQuestion);
            }
            survey.put("questions", questions);

            // A logo is saved first, and ThemeLogoSaveCallback continues the chain from there. A
            // background alone goes through ThemeSaveCallback instead. Only with neither image is
            // the survey saved directly here.
            if (theme != null) {
                if (theme.get("logo") != null) {
                	Log.d("PollApp", "logo file need to update");
                    ((ParseFile)theme.get("logo")).saveInBackground(
                    		new ThemeLogoSaveCallback(theme, survey, callback));
                } else if (theme.get("background") != null) {
                	Log.d("PollApp", "background file need to update 2");
                    ((ParseFile)theme.get("background")).saveInBackground(
                    		new ThemeSaveCallback(survey, theme, callback));
                } else {
                    survey.put("theme", theme);
                	survey.saveEventually(callback);
                }
            } else {
            	survey.saveEventually(callback);
            }		
        } else {
            return null;
        }
        
        return survey;
	}
	
	/**
	 * Build a survey query.
	 * @param fromLocalStore If true, query the network only; otherwise
	 *        query the cache first, then the network.
	 * @return The survey query.
	 */
	public static ParseQuery querySurveys(boolean fromLocalStore) {
		ParseQuery query = ParseQuery.getQuery("Survey");
		
        // True selects NETWORK_ONLY and false selects CACHE_THEN_NETWORK.
        if (fromLocalStore) {
        	query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
        } else {
        	query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        }
        
        query.whereEqualTo("owner", ParseUser.getCurrentUser());
        query.whereNotEqualTo("deleted", Boolean.valueOf(true));
        query.orderByDescending("updatedAt");
        query.include("questions");
        query.include("questions.summaries");
        // Results are capped at 1000 surveys per query.
        query.setLimit(1000);
        
        return query;
	}
	
	/**
	 * Return the web URL for a given survey.
	 */
	public static String getSurveyUrl(String surveyId) {
        // The id is inserted verbatim as the URL path.
        return String.format(
        		"http://m.pollsite.example/%1$s", surveyId);
	}
	
	/**
	 * Load the survey settings from the server. This method will update
	 * the account settings too.
	 */
	public static void loadSettings(OnDoneListener callback) {
		// When there is no current user nothing happens, and callback is never called.
		if (ParseUser.getCurrentUser() != null) {
            
            // This limit of 7 is provisional until QuestionLimitCallback replaces it with the
            // server value.
            SurveyManager.questionLimit = 5 + 2;
			
			// load this user's settings
			ParseUser.getCurrentUser().refreshInBackground(
				new SettingsFetchCallback(callback));
		}
	}
	
	/**
	 * Fetch data about a survey.
	 */
	public static void fetchSurvey(String surveyId, GetCallback<ParseObject> callback) {
		// The callback receives the lookup by objectId, with questions included.
		ParseQuery query = ParseQuery.getQuery("Survey");
		query.whereEqualTo(
				"objectId", surveyId);
		query.include("questions");
        query.getFirstInBackground(callback);
	}
}
