package com.raldavo.survey;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseTestSupport;
import com.parse.ParseUser;
import com.raldavo.Backend;
import com.raldavo.loop.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The survey editor against the backend stand-in: a survey made from a template, questions added,
 * changed, arranged and capped, the theme, and the preview. The screen is tall enough to show
 * every question row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SurveyEditorTest {
    private String userId;
    private ActivityController<TemplateActivity> controller;

    @Before
    public void signIn() throws Exception {
        String email = Backend.uniqueEmail();
        userId = Backend.createAccount(email, "Tea Room");
        ParseUser.logIn(email, Backend.PASSWORD);
    }

    @After
    public void reset() {
        ParseTestSupport.reset();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the editor as the survey list does, for a new survey or to edit one. */
    private TemplateActivity open(ParseObject survey) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class);
        TemplateActivity.editSurvey = survey;
        controller = Robolectric.buildActivity(TemplateActivity.class, intent.putExtra("edit", survey != null)).setup();
        Backend.await("the question limit", () -> SurveyManager.questionLimit == 5);
        return controller.get();
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle(1000);
    }

    /** The title bar's text. */
    private String title() {
        View bar = view(R.id.title);
        View item = bar.findViewById(R.id.title1).isShown() ? bar.findViewById(R.id.title1) : bar.findViewById(R.id.title2);
        return ((TextView) item.findViewById(R.id.title_txt)).getText().toString();
    }

    /** The list of an editor page (a fragment of template_layout). */
    private ListView list(int page) {
        return (ListView) view(page).findViewById(R.id.template_list);
    }

    private void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        idle(1000);
    }

    /** The question row at a position. */
    private TemplateDetailItemLayout row(int position) {
        idle(0);
        return (TemplateDetailItemLayout) list(R.id.template_detail).getChildAt(position);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private AlertDialog dialog() {
        idle(0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void save() {
        View bar = view(R.id.title);
        View item = bar.findViewById(R.id.title1).isShown() ? bar.findViewById(R.id.title1) : bar.findViewById(R.id.title2);
        item.findViewById(R.id.title_btn2).performClick();
        idle(0);
    }

    /** The user's saved surveys, their questions included. */
    private JSONArray surveys() throws Exception {
        return Backend.call("GET", "classes/Survey?include=questions&where="
                + java.net.URLEncoder.encode(new JSONObject().put("owner", Backend.pointer("_User", userId)).toString(), "UTF-8"), null)
                .getJSONArray("results");
    }

    private static String questions(JSONObject survey) throws Exception {
        StringBuilder text = new StringBuilder();
        JSONArray questions = survey.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            text.append(question.getString("label")).append(':').append(question.getString("type"))
                    .append(question.getJSONArray("answers")).append(';');
        }
        return text.toString();
    }

    /** A survey of the user on the backend, with its submission count, loaded as the survey list loads it. */
    private ParseObject survey(int submissions, JSONObject... questions) throws Exception {
        Backend.createSurvey(userId, new JSONObject().put("title", "Tea Room").put("submissions", submissions), questions);
        return (ParseObject) SurveyManager.querySurveys(true).find().get(0);
    }

    /** Types an answer of a question row; the row keeps it after its 500 ms wait. */
    private void answer(int row, int index, String text) {
        ((TextView) row(row).answerLayout.getChildAt(index).findViewById(R.id.answer_txt)).setText(text);
        idle(600);
    }

    /** Picks an entry of a question row's menu. */
    private void menu(int row, int entry) {
        row(row).moreButton.performClick();
        shadowOf(dialog()).clickOnItem(entry);
        idle(1000);
    }

    @Test
    public void aTemplateBecomesTheUsersSurveyOnceEveryQuestionHasALabel() throws Exception {
        TemplateActivity editor = open(null);
        ListView templates = list(R.id.template_select);
        Backend.await("the templates' images", () -> templates.getChildCount() == 2
                && ((ImageView) templates.getChildAt(1).findViewById(R.id.background)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Customer satisfaction", text(templates.getChildAt(0).findViewById(R.id.title)));
        assertEquals("Blank survey", text(templates.getChildAt(1).findViewById(R.id.title)));

        tap(templates, 0);
        assertEquals("4/5 Questions", title());
        assertEquals("Would you recommend us?", text(row(1).questionLabel));
        row(1).questionLabel.setText("");
        save();
        assertEquals(editor.getString(R.string.survey_validation_error), String.valueOf(shadowOf(dialog()).getMessage()));

        row(1).questionLabel.setText("Would you come again?");
        save();
        Backend.await("the saved survey", () -> surveys().length() == 1);
        assertEquals("How would you rate our service?:star[\"★\",\"★★\",\"★★★\",\"★★★★\",\"★★★★★\"];"
                + "Would you come again?:yesNo[\"Yes\",\"No\"];Anything we could do better?:comment[];"
                + "Your e-mail (optional):email[];", questions(surveys().getJSONObject(0)));
        assertEquals("Customer satisfaction", surveys().getJSONObject(0).getString("title"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void questionsAreAddedByTypeRetypedEditedInsertedDuplicatedAndRemoved() throws Exception {
        ParseObject survey = survey(0, Backend.question("Rate us", "star", "1", "22"), Backend.question("Comments", "comment"));
        TemplateActivity editor = open(survey);
        assertEquals("2/5 Questions", title());
        click(R.id.menu_add);
        ListView types = list(R.id.template_type_select);
        Backend.await("the question types", () -> types.getChildCount() == 8);
        assertEquals("Multiple choice", text(types.getChildAt(5).findViewById(R.id.question_type_text)));
        tap(types, 5);
        row(2).questionLabel.setText("Favourite drink?");
        answer(2, 0, "Tea");
        save();
        assertEquals(editor.getString(R.string.survey_validation_error), String.valueOf(shadowOf(dialog()).getMessage()));
        answer(2, 1, "Coffee");

        row(1).typeLayout.performClick();
        idle(1000);
        tap(types, 1);
        menu(0, 1);
        tap(types, 7);
        row(1).questionLabel.setText("Your e-mail");
        menu(3, 2);
        assertEquals("5/5 Questions", title());
        menu(0, 0);
        assertEquals("4/5 Questions", title());
        save();
        Backend.await("the saved survey", () -> surveys().getJSONObject(0).optBoolean("modified"));
        JSONObject saved = surveys().getJSONObject(0);
        assertEquals("Your e-mail:email[];Comments:yesNo[\"Yes\",\"No\"];Favourite drink?:custom[\"Tea\",\"Coffee\"];"
                + "Favourite drink?:custom[\"Tea\",\"Coffee\"];", questions(saved));
        assertEquals(((ParseObject) survey.getList("questions").get(1)).getObjectId(),
                saved.getJSONArray("questions").getJSONObject(1).getString("objectId"));
    }

    @Test
    public void aSurveyWithSubmissionsKeepsItsTypesAndAnswers() throws Exception {
        open(survey(3, Backend.question("Which cake?", "custom", "Lemon", "Plum")));
        assertEquals(View.GONE, row(0).answerLayout.getVisibility());
        row(0).typeLayout.performClick();
        idle(1000);
        assertEquals(1, controller.get().mode);
        row(0).questionLabel.setText("Which tart?");
        save();
        Backend.await("the saved survey", () -> surveys().getJSONObject(0).optBoolean("modified"));
        assertEquals("Which tart?:custom[\"Lemon\",\"Plum\"];", questions(surveys().getJSONObject(0)));
    }
}
