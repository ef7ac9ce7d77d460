package com.raldavo.survey;

import android.util.Log;

import com.parse.fx;
import com.parse.hc;
import com.parse.jv;
import com.parse.km;
import com.parse.mo;
import com.parse.ph;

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
	
	private static ph defaultSaveCallback = 
			new NoOpSaveCallback();
	private static ph defaultFetchCallback = 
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
	public static hc buildSurvey(
			String title, hc survey, 
			ArrayList questionList, HashMap theme) {
		hc item = new hc("Survey");

        // Empty answers are stripped before conversion, so toQuestion only sees filled answers.
        Iterator i = questionList.iterator();
        while (i.hasNext()) {
            QuestionItem questionItem = (QuestionItem)i.next();
            questionItem.removeEmptyAnswers();
        }

        ArrayList questions = new ArrayList();
        questions.clear();
        // Owner and title are set on every build. The survey argument is never read here.
        item.a("owner", mo.j());
        item.a("title", (Object) title);
        
        for (int ii = 0; ii < questionList.size(); ii++) {
            QuestionItem questionItem = (QuestionItem)questionList.get(ii);
            hc newQuestion = questionItem.toQuestion();
            questions.add(newQuestion);
        }
        item.a("questions", (Object) questions);

        // A null theme leaves the "theme" key unset rather than clearing it.
        if (theme != null) {
        	item.a("theme", theme);
        }
        return item;
	}
	
	/**
	 * Save a survey. Returns null if there are no questions or a
	 * question is invalid.
	 */
	public static hc saveSurvey(
			String title, hc survey, 
			ArrayList questionList, HashMap theme,
			ph callback) {
		// A null survey gets a fresh "Survey" object, so a successful call always returns the
		// instance being saved.
		if (survey == null) {
			survey = new hc("Survey");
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

            // Only a survey whose x() is non-empty is flagged as modified.
            if (survey.x() != null && 
            		survey.x().length() > 0) {
                survey.a("modified", Boolean.valueOf(true));
            }

            ArrayList questions = new ArrayList();
            questions.clear();
            survey.a("owner", mo.j());
            survey.a("title", (Object) title);
            
            for (int ii = 0; ii < questionList.size(); ii++) {
                QuestionItem questionItem = (QuestionItem)questionList.get(ii);
                hc newQuestion = questionItem.toQuestion();
                newQuestion.D();
                questions.add(newQuestion);
            }
            survey.a("questions", (Object) questions);

            // A logo is saved first, and ThemeLogoSaveCallback continues the chain from there. A
            // background alone goes through ThemeSaveCallback instead. Only with neither image is
            // the survey saved directly here.
            if (theme != null) {
                if (theme.get("logo") != null) {
                	Log.d("PollApp", "logo file need to update");
                    ((fx)theme.get("logo")).a(
                    		new ThemeLogoSaveCallback(theme, survey, callback));
                } else if (theme.get("background") != null) {
                	Log.d("PollApp", "background file need to update 2");
                    ((fx)theme.get("background")).a(
                    		new ThemeSaveCallback(survey, theme, callback));
                } else {
                    survey.a("theme", theme);
                	survey.b(callback);
                }
            } else {
            	survey.b(callback);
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
	public static jv querySurveys(boolean fromLocalStore) {
		jv query = jv.a("Survey");
		
        // True selects NETWORK_ONLY and false selects CACHE_THEN_NETWORK.
        if (fromLocalStore) {
        	query.a(km.NETWORK_ONLY);
        } else {
        	query.a(km.CACHE_THEN_NETWORK);
        }
        
        query.a("owner", mo.j());
        query.c("deleted", Boolean.valueOf(true));
        query.e("updatedAt");
        query.c("questions");
        query.c("questions.summaries");
        // Results are capped at 1000 surveys per query.
        query.a(1000);
        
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
		// When mo.j() is null nothing happens, and callback is never called.
		if (mo.j() != null) {
            
            // This limit of 7 is provisional until QuestionLimitCallback replaces it with the
            // server value.
            SurveyManager.questionLimit = 5 + 2;
			
			// load this user's settings
			mo.j().a(
				new SettingsFetchCallback(callback));
		}
	}
	
	/**
	 * Fetch data about a survey.
	 */
	public static void fetchSurvey(String surveyId, com.parse.w callback) {
		// The callback receives the lookup by objectId, with questions included.
		jv query = jv.a("Survey");
		query.a(
				"objectId", surveyId);
		query.c("questions");
        query.a(callback);
	}
}
