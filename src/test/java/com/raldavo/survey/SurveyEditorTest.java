/*
 * Drives the survey editor TemplateActivity under Robolectric, from template choice through
 * question edits, arrangement, the question cap, the theme and the preview, and checks what the
 * backend ends up holding. open() puts the survey to edit (or null for a new one) in the static
 * TemplateActivity.editSurvey and waits until SurveyManager.questionLimit is 5, the cap every "n/5
 * Questions" title is checked against. Question rows are TemplateDetailItemLayout children of the
 * detail page's list, edited through their public fields and saved with the title bar's btn2.
 * Saved surveys are read back with their questions included, and questions() flattens them to one
 * comparable string. The tall screen keeps every row laid out, so getChildAt(position) is the row
 * at that position; tablet qualifiers turn the pickers into dialogs.
 */
package com.raldavo.survey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseTestSupport;
import com.raldavo.Backend;
import com.raldavo.loop.R;
import com.raldavo.loop.UpgradeAccountActivity;
import com.raldavo.preivew.PreviewSurveyActivity;
import com.mobeta.android.dslv.DragSortListView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
    /**
     * Set before each test; the surveys and the owner query use it.
     */
    private String userId;
    /**
     * Set by open() and replaced when a test rebuilds the editor from saved state; view(), title()
     * and the helpers after them read it.
     */
    private ActivityController<TemplateActivity> controller;

    @Before
    public void signIn() throws Exception {
        userId = Backend.signIn("Tea Room");
    }

    @After
    public void reset() {
        // The preview test leaves the editor's survey in this static field, so it is cleared after
        // each test.
        PreviewSurveyActivity.savedSurvey = null;
        ParseTestSupport.reset();
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within millis; delayed work happens only when the clock
        // moves far enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the editor as the survey list does, for a new survey or to edit one. */
    private TemplateActivity open(ParseObject survey) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateActivity.class);
        // The editor reads the survey from this static field, and the "edit" extra is true only
        // when a survey is given.
        TemplateActivity.editSurvey = survey;
        controller = Robolectric.buildActivity(TemplateActivity.class, intent.putExtra("edit", survey != null)).setup();
        // The limit loads asynchronously; the title checks compare against 5, so the test waits
        // until it has arrived.
        Backend.await("the question limit", () -> SurveyManager.questionLimit == 5);
        return controller.get();
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // A second of looper time lets the page change started by the click finish.
        idle(1000);
    }

    /** A view of the title bar's showing item. */
    private View title(int id) {
        View bar = view(R.id.title);
        // Whichever of title1 and title2 is showing holds the current buttons and text.
        return (bar.findViewById(R.id.title1).isShown() ? bar.findViewById(R.id.title1) : bar.findViewById(R.id.title2)).findViewById(id);
    }

    private String title() {
        return text(title(R.id.title_txt));
    }

    /** The list of an editor page (a fragment of template_layout). */
    private ListView list(int page) {
        // Each editor page is a fragment with its own template_list; the page id chooses which.
        return (ListView) view(page).findViewById(R.id.template_list);
    }

    private void tap(ListView list, int position) {
        // The row view, position and id are passed as the same index, which is how these lists'
        // clicks are delivered here.
        list.performItemClick(list.getChildAt(position), position, position);
        idle(1000);
    }

    /** The question row at a position. */
    private TemplateDetailItemLayout row(int position) {
        idle(0);
        // Idling first applies pending list updates, so the child at position is the current row.
        return (TemplateDetailItemLayout) list(R.id.template_detail).getChildAt(position);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private AlertDialog dialog() {
        idle(0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the title bar: btn1 cancels, btn2 saves (or is Done on the theme page). */
    private void titleButton(int id) {
        title(id).performClick();
        idle(1000);
    }

    private void save() {
        titleButton(R.id.title_btn2);
    }

    /** The user's saved surveys, their questions included. */
    private JSONArray surveys() throws Exception {
        // The where clause holds a pointer to the user and is URL-encoded; include=questions
        // returns full question objects instead of pointers.
        return Backend.call("GET", "classes/Survey?include=questions&where="
                + URLEncoder.encode(new JSONObject().put("owner", Backend.pointer("_User", userId)).toString(), "UTF-8"), null)
                .getJSONArray("results");
    }

    /** The questions of the template "Customer satisfaction" as questions(...) writes them. */
    private static final String TEMPLATE_QUESTIONS = "How would you rate our service?:star[\"★\",\"★★\",\"★★★\",\"★★★★\",\"★★★★★\"];"
            + "Would you recommend us?:yesNo[\"Yes\",\"No\"];Anything we could do better?:comment[];"
            + "Your e-mail (optional):email[];";

    private static String questions(JSONObject survey) throws Exception {
        StringBuilder text = new StringBuilder();
        JSONArray questions = survey.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            // JSONArray.toString() gives compact JSON, e.g. ["Yes","No"], which makes the expected
            // strings exact.
            text.append(question.getString("label")).append(':').append(question.getString("type"))
                    .append(question.getJSONArray("answers")).append(';');
        }
        return text.toString();
    }

    /** A survey "Tea Room" of the user on the backend, with those fields, loaded as the survey list loads it. */
    private ParseObject survey(JSONObject fields, JSONObject... questions) throws Exception {
        // put() changes the caller's object, adding the title "Tea Room" to it.
        Backend.createSurvey(userId, fields.put("title", "Tea Room"), questions);
        // Each test saves one survey, so the first result is it.
        return (ParseObject) SurveyManager.querySurveys(true).find().get(0);
    }

    /** Types an answer of a question row; the row keeps it after its 500 ms wait. */
    private void answer(int row, int index, String text) {
        ((TextView) row(row).answerLayout.getChildAt(index).findViewById(R.id.answer_txt)).setText(text);
        // 600 ms passes the row's 500 ms wait, so the typed answer is stored before the next step.
        idle(600);
    }

    /** Picks an entry of a question row's menu. */
    private void menu(int row, int entry) {
        row(row).moreButton.performClick();
        // The tests use entry 0 to remove the row, entry 1 to insert a question after it (its type
        // then picked) and entry 2 to duplicate it.
        shadowOf(dialog()).clickOnItem(entry);
        idle(1000);
    }

    @Test
    public void aTemplateBecomesTheUsersSurveyOnceEveryQuestionHasALabel() throws Exception {
        // Choosing "Customer satisfaction" gives four questions; saving with an empty label shows
        // the validation error, and once it is filled the save creates the user's survey and
        // closes the editor.
        TemplateActivity editor = open(null);
        ListView templates = list(R.id.template_select);
        Backend.await("the templates' images", () -> templates.getChildCount() == 2
                && ((ImageView) templates.getChildAt(1).findViewById(R.id.background)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Customer satisfaction", text(templates.getChildAt(0).findViewById(R.id.title)));
        assertEquals("Blank survey", text(templates.getChildAt(1).findViewById(R.id.title)));

        tap(templates, 0);
        // The four template questions against the limit of 5.
        assertEquals("4/5 Questions", title());
        assertEquals("Would you recommend us?", text(row(1).questionLabel));
        row(1).questionLabel.setText("");
        save();
        assertEquals(editor.getString(R.string.survey_validation_error), String.valueOf(shadowOf(dialog()).getMessage()));

        row(1).questionLabel.setText("Would you come again?");
        save();
        Backend.await("the saved survey", () -> surveys().length() == 1);
        // The saved questions are the template's, apart from the renamed label.
        assertEquals(TEMPLATE_QUESTIONS.replace("Would you recommend us?", "Would you come again?"), questions(surveys().getJSONObject(0)));
        assertEquals("Customer satisfaction", surveys().getJSONObject(0).getString("title"));
        Backend.await("the editor closing", editor::isFinishing);
    }

    @Test
    public void questionsAreAddedByTypeRetypedEditedInsertedDuplicatedAndRemoved() throws Exception {
        // Add by type 5 ("Multiple choice", saved as custom), retype row 1 to type 1 (yesNo),
        // insert type 7 (email) after row 0, duplicate row 3 and remove row 0. The result is four
        // questions, with the retyped one keeping its object id.
        ParseObject survey = survey(new JSONObject(), Backend.question("Rate us", "star", "1", "22"), Backend.question("Comments", "comment"));
        TemplateActivity editor = open(survey);
        assertEquals("2/5 Questions", title());
        click(R.id.menu_add);
        ListView types = list(R.id.template_type_select);
        Backend.await("the question types", () -> types.getChildCount() == 8);
        assertEquals("Multiple choice", text(types.getChildAt(5).findViewById(R.id.question_type_text)));
        tap(types, 5);
        row(2).questionLabel.setText("Favourite drink?");
        answer(2, 0, "Tea");
        // A multiple-choice question with one answer fails validation; the second answer below
        // makes the save pass.
        save();
        assertEquals(editor.getString(R.string.survey_validation_error), String.valueOf(shadowOf(dialog()).getMessage()));
        answer(2, 1, "Coffee");

        row(1).typeLayout.performClick();
        idle(1000);
        tap(types, 1);
        // The inserted email question lands at position 1, just below the row whose menu was used.
        menu(0, 1);
        tap(types, 7);
        row(1).questionLabel.setText("Your e-mail");
        menu(3, 2);
        // The duplicate brings the count to the cap of 5, and the removal takes it back to 4.
        assertEquals("5/5 Questions", title());
        menu(0, 0);
        assertEquals("4/5 Questions", title());
        save();
        // Saving an existing survey sets "modified" on it, which is what the wait looks for.
        Backend.await("the saved survey", () -> surveys().getJSONObject(0).optBoolean("modified"));
        JSONObject saved = surveys().getJSONObject(0);
        assertEquals("Your e-mail:email[];Comments:yesNo[\"Yes\",\"No\"];Favourite drink?:custom[\"Tea\",\"Coffee\"];"
                + "Favourite drink?:custom[\"Tea\",\"Coffee\"];", questions(saved));
        // Row 1 was retyped from comment to yesNo but keeps the original question's object id.
        assertEquals(((ParseObject) survey.getList("questions").get(1)).getObjectId(),
                saved.getJSONArray("questions").getJSONObject(1).getString("objectId"));
    }

    @Test
    public void aSurveyWithSubmissionsKeepsItsTypesAndAnswers() throws Exception {
        // With submissions the existing question hides its answers, and a type tap leaves mode at
        // 1; an inserted question does switch mode, to 4.
        open(survey(new JSONObject().put("submissions", 3), Backend.question("Which cake?", "custom", "Lemon", "Plum"),
                Backend.question("Why?", "comment")));
        assertEquals(View.GONE, row(0).answerLayout.getVisibility());
        row(0).typeLayout.performClick();
        idle(1000);
        assertEquals(1, controller.get().mode);
        menu(0, 1);
        tap(list(R.id.template_type_select), 6);
        // A comment question inserted by type 6 raises the count to three, and menu(1, 0) below
        // removes it again.
        assertEquals("3/5 Questions", title());
        menu(1, 0);
        row(1).typeLayout.performClick();
        idle(1000);
        assertEquals(4, controller.get().mode);

        // The menu is left open while the state is saved, so the restore has to cope with it.
        row(0).moreButton.performClick();
        idle(0);
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop().destroy();
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle to a Parcel and reading it back makes the state go through real
        // serialization, as after the process is killed.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        controller = Robolectric.buildActivity(TemplateActivity.class, controller.getIntent())
                .setup(parcel.readBundle(TemplateActivity.class.getClassLoader()));
        // The rebuilt editor has the two questions back.
        assertEquals("2/5 Questions", title());
        row(0).questionLabel.setText("Which tart?");
        save();
        Backend.await("the saved survey", () -> surveys().getJSONObject(0).optBoolean("modified"));
        // The label change saves, while the type and answers stay as they were.
        assertEquals("Which tart?:custom[\"Lemon\",\"Plum\"];Why?:comment[];", questions(surveys().getJSONObject(0)));
    }

    @Test
    public void draggingAndRemovingOnTheArrangePageReorderTheQuestionsThatSaveKeeps() throws Exception {
        open(survey(new JSONObject(), Backend.question("A", "comment"), Backend.question("B", "comment"), Backend.question("C", "comment")));
        click(R.id.menu_arrange);
        DragSortListView arrange = (DragSortListView) view(R.id.arrange_list);
        assertEquals(3, arrange.getChildCount());
        // Moving item 0 to 2 turns A, B, C into B, C, A, so C is now child 1.
        arrange.moveItem(0, 2);
        idle(0);
        View c = arrange.getChildAt(1);
        assertEquals("C", text(c.findViewById(R.id.arrange_text)));
        // The row is clicked before its delete button is used.
        c.findViewById(R.id.arrange_layout).performClick();
        c.findViewById(R.id.arrange_delete).performClick();
        // Saving the arrangement leaves the page and applies the new order, B then A, to the
        // editor.
        click(R.id.arrange_save);
        assertFalse(arrange.isShown());
        assertEquals("B", text(row(0).questionLabel));
        assertEquals("A", text(row(1).questionLabel));
        assertEquals("2/5 Questions", title());
        save();
        Backend.await("the saved survey", () -> surveys().getJSONObject(0).optBoolean("modified"));
        assertEquals("B:comment[];A:comment[];", questions(surveys().getJSONObject(0)));
    }

    @Test
    @Config(qualifiers = "sw720dp-w720dp-h2000dp")
    public void onATabletTheTypesAndTheArrangeListAreDialogs() throws Exception {
        // On a tablet the type picker and the arrange list open in dialogs. Moving C to the top
        // and deleting B leaves C then A, and the dialog's OK applies the order.
        open(survey(new JSONObject(), Backend.question("A", "comment"), Backend.question("B", "comment")));
        click(R.id.menu_add);
        ListView types = (ListView) dialog().findViewById(R.id.select_question_list);
        Backend.await("the question types", () -> types.getChildCount() == 8);
        tap(types, 6);
        assertEquals("3/5 Questions", title());
        row(2).questionLabel.setText("C");
        click(R.id.menu_arrange);
        DragSortListView arrange = (DragSortListView) dialog().findViewById(R.id.arrange_list);
        // Moving 2 to 0 turns A, B, C into C, A, B, so child 2 is B.
        arrange.moveItem(2, 0);
        idle(0);
        arrange.getChildAt(2).findViewById(R.id.arrange_delete).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals("2/5 Questions", title());
        save();
        Backend.await("the saved survey", () -> surveys().getJSONObject(0).optBoolean("modified"));
        assertEquals("C:comment[];A:comment[];", questions(surveys().getJSONObject(0)));
    }

    /** Picks the first template. */
    private void fromTemplate() throws Exception {
        ListView templates = list(R.id.template_select);
        Backend.await("the templates", () -> templates.getChildCount() == 2);
        tap(templates, 0);
    }

    @Test
    public void aQuestionPastTheLimitOpensTheUpgradeScreen() throws Exception {
        // Adding a fifth question works; past 5, both adding and duplicating open
        // UpgradeAccountActivity with request code 1, and the count stays 5.
        TemplateActivity editor = open(null);
        fromTemplate();
        click(R.id.menu_add);
        ListView types = list(R.id.template_type_select);
        Backend.await("the question types", () -> types.getChildCount() == 8);
        tap(types, 0);
        assertEquals("5/5 Questions", title());
        // Reaching the cap alone starts no upgrade.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        click(R.id.menu_add);
        ShadowActivity.IntentForResult upgrade = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(UpgradeAccountActivity.class.getName(), upgrade.intent.getComponent().getClassName());
        assertEquals(1, upgrade.requestCode);
        menu(4, 2);
        assertEquals(UpgradeAccountActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("5/5 Questions", title());
        assertEquals(5, list(R.id.template_detail).getCount());
    }

    @Test
    @Config(qualifiers = "sw720dp-w720dp-h2000dp")
    public void onceThePasswordChangedElsewhereTheTypesStopLoadingAndTheThemedSaveShowsTheError() throws Exception {
        // After the password is changed on the server, the type dialog still hides its loading
        // view, and the themed save shows error_unknown with code 209, leaves no "Loading"
        // fragment and saves nothing.
        open(null);
        fromTemplate();
        click(R.id.menu_theme);
        click(R.id.theme_icon_text);
        picture(1, 40);
        Backend.await("the logo", () -> width(view(R.id.theme_icon)) > 0);
        Backend.call("PUT", "users/" + userId, new JSONObject().put("password", "changed-pw"));
        titleButton(R.id.title_btn2);
        // Clearing Parse's query cache makes the type list ask the server again, not serve a
        // cached answer.
        ParseQuery.clearAllCachedResults();
        click(R.id.menu_add);
        View loading = dialog().findViewById(R.id.select_question_loading);
        // The loading view must go away even when the type query fails.
        Backend.await("the end of the types' loading", () -> loading.getVisibility() == View.GONE);
        dialog().cancel();
        save();
        Backend.await("the error", () -> {
            // Each poll runs the looper first, so the error dialog can appear between checks.
            idle(100);
            return String.format(controller.get().getString(R.string.error_unknown), 209).equals(String.valueOf(shadowOf(dialog()).getMessage()));
        });
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("Loading"));
        assertEquals(0, surveys().length());
    }

    /** Imports the theme pictures of the stand-in's Twitter profile "loopcafe" on the theme page. */
    private void importTwitter() throws Exception {
        ((TextView) view(R.id.theme_twitter_handle)).setText("loopcafe");
        // Setting the text leaves no view with focus when the import button is clicked.
        assertNull(controller.get().getCurrentFocus());
        click(R.id.theme_twitter_import);
        // The "loopcafe" profile's logo and background both load as bitmaps 8 pixels wide.
        Backend.await("the Twitter images", () -> width(view(R.id.theme_icon)) == 8 && width(view(R.id.theme_background)) == 8);
    }

    @Test
    public void thePreviewRunsTheUnsavedSurveyWithItsNewPicturesAndNothingIsSaved() throws Exception {
        // The preview gets the unsaved survey through PreviewSurveyActivity.savedSurvey, with
        // EXTRA_CAN_SUBMIT false. It shows the edited label and the imported pictures, and neither
        // the survey nor its questions reach the backend.
        TemplateActivity editor = open(null);
        fromTemplate();
        row(0).questionLabel.setText("How was your tea?");
        click(R.id.menu_theme);
        importTwitter();
        titleButton(R.id.title_btn2);
        click(R.id.menu_preview);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("EXTRA_CAN_SUBMIT", true));
        ParseObject survey = PreviewSurveyActivity.savedSurvey;
        // A null object id shows that the survey handed to the preview was never saved.
        assertNull(survey.getObjectId());
        assertEquals("How was your tea?", ((ParseObject) survey.getList("questions").get(0)).getString("label"));
        PreviewSurveyActivity preview = Robolectric.buildActivity(PreviewSurveyActivity.class, intent).setup().get();
        assertEquals("Customer satisfaction", text(preview.findViewById(R.id.cover_survey_name)));
        Backend.await("the cover's pictures", () -> width(preview.findViewById(R.id.cover_survey_icon)) == 8
                && width(preview.findViewById(R.id.cover_survey_background)) == 8);
        // Idling gives any save time to run before the backend is checked for nothing saved.
        idle(2000);
        assertEquals(0, surveys().length());
        assertEquals(0, Backend.find("Question", new JSONObject().put("label", "How was your tea?")).length());
    }

    private static int width(View image) {
        Drawable drawable = ((ImageView) image).getDrawable();
        // Returns 0 until a bitmap is set, so the awaits keep polling while the image loads.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }

    /** Answers the picture the theme page asked for with a PNG that wide: a file the gallery picked, or the camera's. */
    private void picture(int menuEntry, int width) throws Exception {
        // The entry picked in the theme page's picture menu decides which request is started.
        shadowOf(dialog()).clickOnItem(menuEntry);
        ShadowActivity.IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
        // A request carrying EXTRA_OUTPUT is treated as a camera capture and the PNG is written
        // where it asks; otherwise the PNG goes to the cache directory as a gallery pick.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = output == null ? new File(controller.get().getCacheDir(), "picked.png") : new File(output.getPath());
        Files.write(file.toPath(), Backend.png(width, 30));
        assertEquals(output == null ? Intent.ACTION_PICK : MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // A gallery pick returns the file's URI as the result data; a capture returns no data,
        // since the file is already at the requested output.
        shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_OK, output == null ? new Intent().setData(Uri.fromFile(file)) : null);
    }

    @Test
    public void theThemeTakesTheTitleAndImagesOnDoneOrDropsThemOnCancelAndSaveUploadsThem() throws Exception {
        open(null);
        fromTemplate();
        click(R.id.menu_theme);
        assertEquals("Customer satisfaction", text(view(R.id.theme_title)));
        importTwitter();
        titleButton(R.id.title_btn1);
        click(R.id.menu_theme);
        assertEquals(0, width(view(R.id.theme_icon)) + width(view(R.id.theme_background)));

        ((TextView) view(R.id.theme_title)).setText("Tea Room Deluxe");
        click(R.id.theme_icon_text);
        picture(1, 40);
        click(R.id.theme_background_text);
        picture(2, 60);
        // The logo only needs to be non-empty, while the background must keep its 60-pixel width.
        Backend.await("the pictures", () -> width(view(R.id.theme_icon)) > 0 && width(view(R.id.theme_background)) == 60);
        titleButton(R.id.title_btn2);
        save();
        Backend.await("the themed survey", () -> surveys().length() == 1);
        JSONObject survey = surveys().getJSONObject(0);
        assertEquals("Tea Room Deluxe", survey.getString("title"));
        assertEquals(TEMPLATE_QUESTIONS, questions(survey));
        for (String image : new String[] {"logo", "background"}) {
            String url = survey.getJSONObject("theme").getJSONObject(image).getString("url");
            // Each uploaded file's URL is fetched, and a positive content length shows that the
            // file is really stored.
            assertTrue(new URL(url).openConnection().getContentLength() > 0);
        }
    }

    @Test
    public void doneWithNoChangeKeepsTheSurveysThemeFiles() throws Exception {
        JSONObject theme = Backend.theme().put("twitterHandle", "bakeryblue");
        open(survey(new JSONObject().put("theme", theme), Backend.question("Tea?", "comment")));
        click(R.id.menu_theme);
        Backend.await("the logo and background", () -> width(view(R.id.theme_icon)) == 30 && width(view(R.id.theme_background)) == 60);
        assertEquals("bakeryblue", text(view(R.id.theme_twitter_handle)));
        titleButton(R.id.title_btn2);
        save();
        Backend.await("the saved survey", () -> surveys().getJSONObject(0).optBoolean("modified"));
        JSONObject saved = surveys().getJSONObject(0).getJSONObject("theme");
        assertEquals("bakeryblue", saved.getString("twitterHandle"));
        for (String image : new String[] {"logo", "background"}) {
            // Equal file names show that the images were not uploaded again.
            assertEquals(theme.getJSONObject(image).getString("name"), saved.getJSONObject(image).getString("name"));
        }
    }
}
