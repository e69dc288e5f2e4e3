package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J17: answering, marking and clearing questions of a running test, and finishing it; the quiz list and its questions screen. */
public class TestAttemptTest extends ExamTestBase {

    /** Starts "CGL Tier I Full Mock 1": five questions of 2 marks, 0.5 off for a wrong answer. */
    private void startMock() throws Exception {
        boughtSeries();
        home();
        openTestPapers("Full Mock", "CGL Tier I Full Mocks");
        attempt("CGL Tier I Full Mock 1");
        waitFor(() -> shows("B. R. Ambedkar"));
    }

    /** The running attempt's record of question i (from 0) on the server. */
    private JSONObject stat(int i) {
        return portal.students.get("1").optJSONObject("attempts").optJSONObject("e1").optJSONArray("stats").optJSONObject(i);
    }

    /** Taps an option and waits, as the student would, until the dialog of its save has gone. */
    private void choose(String option) {
        phone.tap(option);
        waitFor(() -> phone.dialog() == null);
    }

    private JSONObject lastResult() throws Exception {
        JSONArray results = portal.students.get("1").getJSONArray("results");
        return results.getJSONObject(results.length() - 1);
    }

    @Test
    public void chosenAnswersAreSavedAndSubmittingScoresThem() throws Exception {
        startMock();
        choose("B. R. Ambedkar");
        phone.tap("test_right");
        choose("34");
        phone.tap("test_right");
        choose("Mars");
        waitFor(() -> !stat(2).isNull("option_selected"));
        assertEquals("2", stat(0).getString("option_selected"));
        assertEquals("2", stat(1).getString("option_selected"));
        assertEquals("4", stat(2).getString("option_selected"));

        phone.tap("submit_test");
        phone.tap("OK");
        waitFor(() -> shows("3.5 / 10"));
        assertEquals("ScoreCard", on());
        assertTrue(shows("2 correct") && shows("1 wrong") && shows("2 unattempt"));
        JSONObject r = lastResult();
        assertEquals("e1", r.getString("exam_id"));
        assertEquals("3.5", r.getString("obtained_marks"));
        assertEquals("Fail", r.getString("result"));
        assertFalse(portal.students.get("1").getJSONObject("attempts").has("e1"));
        // the countdown of the closed attempt ends with its screen and finishes nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        phone.waitSeconds(1);
        assertNotEquals("No running attempt of this exam", phone.toast());
    }

    @Test
    public void gridColoursFollowAnswersReviewMarksAndClearing() throws Exception {
        startMock();
        choose("B. R. Ambedkar");
        phone.tap("test_right");
        phone.tap("review_latter");
        phone.tap("test_right");
        choose("Saturn");
        phone.tap("review_latter");
        phone.tap("test_right");
        choose("Plentiful");
        choose("Plentiful");
        phone.tap("test_right");
        phone.tap("drawer_image");
        GridView grid = phone.foreground().findViewById(R.id.left_drawer);
        // the grid redraws when the server answers the move to the last question
        waitFor(() -> cell(grid, 3) == R.drawable.orange_round_button_full);
        assertEquals(5, grid.getChildCount());
        assertEquals(R.drawable.rounded_button_pink, cell(grid, 0));
        assertEquals(R.drawable.voilet_round_button_full, cell(grid, 1));
        assertEquals(R.drawable.rounded_button_border_voilet, cell(grid, 2));
        assertEquals(R.drawable.orange_round_button_full, cell(grid, 3));

        waitFor(() -> stat(3).isNull("option_selected"));
        assertEquals("1", stat(1).getString("review"));
        assertTrue(stat(1).isNull("option_selected"));
        assertEquals("1", stat(2).getString("review"));
        assertEquals("3", stat(2).getString("option_selected"));
        assertTrue(stat(3).isNull("option_selected"));
        assertEquals("1", stat(4).getString("opened"));
        assertTrue(stat(0).getLong("attempt_time") > 0);

        // unmarking an answered question makes it plain answered again
        phone.tap("3");
        phone.tap("review_latter");
        assertEquals("Review Later", text(R.id.review_latter_text));
        phone.tap("drawer_image");
        waitFor(() -> cell(grid, 2) == R.drawable.rounded_button_pink);
        assertEquals(R.drawable.rounded_button_pink, cell(grid, 2));
        phone.tap("drawer_image");

        // back, once confirmed, ends the attempt without the score card
        phone.back();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        phone.tap("OK");
        waitFor("Exam");
        assertEquals("Exam", on());
        assertEquals("1.5", lastResult().getString("obtained_marks"));
    }

    @Test
    public void quizListOpensTheQuestionsScreenWhoseBackOpensItsPopup() throws Exception {
        // no screen of the app opens the quiz list, so the phone starts it as the system's shell would
        signIn();
        phone.startFromSystem(new Intent().setClassName("com.calrilor", "com.calrilor.activity.QuizActivity"));
        assertEquals("Quiz", text(R.id.tv_header_title));
        assertTrue(((RecyclerView) phone.foreground().findViewById(R.id.recycler_view)).getChildCount() > 0);
        phone.tap("card_view");
        assertEquals("StartTestActivity", on());
        assertEquals("Questions", text(R.id.tv_header_title));
        phone.tap("iv_back");
        assertTrue(phone.dialog().isShowing());
        assertEquals("StartTestActivity", on());
        phone.back();
        assertNull(phone.dialog());
    }
}
