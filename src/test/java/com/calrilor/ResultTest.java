/*
 * Records exam attempts directly over the portal's HTTP paths, then checks what the app's result
 * screens show for them. The take helper starts an attempt, saves each answered question and
 * finishes the attempt with the result id the server stored. Each test therefore prepares server
 * data first and opens screens only afterwards. openResults reaches the score dialog through the
 * dashboard, while start launches screens that nothing in the app opens. page and marks read the
 * solution pager by matching the counter's question number against each child's serial text,
 * rather than assuming which child is on screen.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

/** J18: stored attempts: the score card, solutions and bookmarks from the exam's row; the result lists and the leaderboard. */
public class ResultTest extends ExamTestBase {

    /** The student takes "CGL Tier I Full Mock 1" through the portal's paths: an option per question, null for none. */
    private void take(String... answers) throws Exception {
        // examStart makes the server create the attempt for e1, and the result_id read below comes
        // from that stored attempt.
        post("examStart", "exam_id=e1");
        // Question numbers are 1-based: answers[0] is sent as ques_no=1.
        for (int i = 0; i < answers.length; i++) {
            // A null answer sends no examSave, so that question stays unattempted; take("2", "1",
            // "4", null, null) saves only questions 1 to 3.
            if (answers[i] != null) {
                post("examSave", "id=1&exam_id=e1&ques_no=" + (i + 1) + "&option_selected=" + answers[i]);
            }
        }
        // The result id exists only once examStart has run, and is read from student "1"'s record
        // held by the portal.
        String resultId = portal.students.get("1").getJSONObject("attempts").getJSONObject("e1").getString("result_id");
        // examFinish closes the attempt named by that id; the tests that call take twice expect
        // two separate stored results.
        post("examFinish", "exam_id=e1&result_id=" + resultId);
    }

    /** Result, MyExamHistory and LeaderBoard: no screen of the app opens them, so the phone starts them as the system's shell would. */
    private void start(String screen) {
        // The class name is com.calrilor.activity. plus screen, so screen must be a bare class
        // name such as "Result".
        phone.startFromSystem(new Intent().setClassName("com.calrilor", "com.calrilor.activity." + screen));
    }

    /** Home, the bought package's exams and the results of today's mock. */
    private void openResults() throws Exception {
        home();
        openTestPapers("Full Mock", "CGL Tier I Full Mocks");
        waitFor(() -> shows("CGL Tier I Full Mock 1"));
        // see_result opens the exam's result dialog; waiting for "Check" ensures its list has
        // loaded before callers read scores.
        phone.tap("see_result");
        waitFor(() -> shows("Check"));
    }

    /** The solution page of the question the counter names. */
    private View page() {
        ViewGroup pager = phone.foreground().findViewById(R.id.solution_viewpager);
        // The counter reads like "2 / 5", and the text before the first space is compared with
        // each page's test_sn text.
        String no = text(R.id.question_countdown).split(" ")[0];
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i).findViewById(R.id.test_sn)).getText().toString().equals(no)) {
                return pager.getChildAt(i);
            }
        }
        // When no child carries that number this returns null, and callers then fail on
        // findViewById.
        return null;
    }

    /** The shown solution's option marks, a to d, as drawable names. */
    private String marks() {
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.circle_a, R.id.circle_b, R.id.circle_c, R.id.circle_d}) {
            // getCreatedFromResId gives the resource the drawable was loaded from; its entry name
            // yields results such as "no_check check_round no_check no_check".
            int res = shadowOf(((ImageView) page().findViewById(id)).getDrawable()).getCreatedFromResId();
            // A space goes before every name except the first.
            s.append(s.length() == 0 ? "" : " ").append(phone.foreground().getResources().getResourceEntryName(res));
        }
        return s.toString();
    }

    /** The width of the picture the text shows, 0 while it loads. */
    private static int pictureWidth(TextView v) {
        // Only the first ImageSpan is measured; with no span yet the width is 0, which lets
        // waitFor poll until the picture loads.
        ImageSpan[] pictures = ((Spanned) v.getText()).getSpans(0, v.length(), ImageSpan.class);
        return pictures.length == 0 ? 0 : pictures[0].getDrawable().getBounds().width();
    }

    @Test
    public void scoreCardShowsTheStoredAttemptItsSolutionsAndBookmarks() throws Exception {
        boughtSeries();
        // Answers 2, 1 and 4 to the first three questions leave two unattempted; the card expects
        // 2 correct, 1 wrong, 3.5 of 10 and rank 2 of 2.
        take("2", "1", "4", null, null);
        openResults();
        assertTrue(shows("3.5") && shows(" / 10"));
        phone.tap("check_result");
        waitFor(() -> shows("2 correct"));
        assertEquals("Demo Student", text(R.id.result_user_name));
        assertEquals("3.5 / 10", text(R.id.result_user_score));
        assertEquals("2 / 2", text(R.id.result_user_rank));
        assertEquals("1 wrong", text(R.id.wrong));
        assertEquals("2 unattempt", text(R.id.unattempt));

        phone.tap("Solution");
        assertEquals("1 / 5", text(R.id.question_countdown));
        // Marks are listed for options a to d: on question 1 the saved option b, sent as "2",
        // shows check_round and nothing shows wrong_ans.
        assertEquals("no_check check_round no_check no_check", marks());
        phone.tap("solution_right");
        assertEquals("2 / 5", text(R.id.question_countdown));
        // On question 2 the saved option a, sent as "1", shows wrong_ans next to check_round on c.
        assertEquals("wrong_ans no_check check_round no_check", marks());
        // The bookmark button toggles: the first tap stores q102 on the server, and the second
        // empties the list.
        phone.tap("solution_bookmark");
        // The test waits on the server record, not the screen, because the app's request finishes
        // asynchronously.
        waitFor(() -> portal.students.get("1").has("bookmarks"));
        assertEquals("[\"q102\"]", portal.students.get("1").getJSONArray("bookmarks").toString());
        phone.tap("solution_bookmark");
        waitFor(() -> portal.students.get("1").optJSONArray("bookmarks").length() == 0);
        assertEquals(0, portal.students.get("1").getJSONArray("bookmarks").length());

        phone.tap("drawer_image");
        GridView grid = phone.foreground().findViewById(R.id.left_drawer);
        // The drawer grid has one cell per question, and each background gives that question's
        // state in this attempt.
        assertEquals(5, grid.getChildCount());
        // Pink cells are the two right answers (questions 1 and 3), red is the wrong question 2,
        // and gray is the unanswered question 4.
        assertEquals(R.drawable.rounded_button_pink, cell(grid, 0));
        assertEquals(R.drawable.rounded_button_red, cell(grid, 1));
        assertEquals(R.drawable.rounded_button_pink, cell(grid, 2));
        assertEquals(R.drawable.rounded_button_gray, cell(grid, 3));
        // Tapping the cell labelled 4 jumps straight to question 4; with no saved answer only the
        // right option a is marked.
        phone.tap("4");
        assertEquals("4 / 5", text(R.id.question_countdown));
        assertEquals("check_round no_check no_check no_check", marks());
        phone.tap("solution_left");
        assertEquals("3 / 5", text(R.id.question_countdown));
        assertEquals("no_check no_check no_check check_round", marks());
        TextView explanation = page().findViewById(R.id.explaination);
        // The explanation's picture loads after its text, so pictureWidth is polled until it is
        // non-zero before the width of 8 is checked.
        waitFor(() -> pictureWidth(explanation) > 0);
        assertTrue(explanation.getText().toString().startsWith("Iron oxide dust"));
        assertEquals(8, pictureWidth(explanation));
    }

    @Test
    public void eachResultRanksAgainstTheOthersBestAndAttemptAgainStartsTheExam() throws Exception {
        // Rohan Das stored 5.5 of 10 in this mock: full marks rank first of the two students, each counted once
        boughtSeries();
        // The first attempt answers all five questions and scores 10; the second repeats the 3.5
        // attempt.
        take("2", "3", "4", "1", "2");
        take("2", "1", "4", null, null);
        openResults();
        // The dialog lists each attempt's score in the order the attempts were taken.
        assertEquals(List.of("10", "3.5"), column(R.id.result_dailog, R.id.your_score));
        phone.tap("check_result");
        waitFor(() -> shows("5 correct"));
        assertEquals("10 / 10", text(R.id.result_user_score));
        assertEquals("1 / 2", text(R.id.result_user_rank));
        // the card asks for the result again after two seconds; leaving before that crashes the app
        phone.waitSeconds(2);
        phone.tap("Navigate up");
        waitFor("Exam");

        // attempt_again opens TestAttemptScreen for e1 with that exam's id passed as an extra.
        phone.tap("attempt_again");
        waitFor("TestAttemptScreen");
        assertEquals("e1", extra("exam_id"));
        waitFor(() -> shows("B. R. Ambedkar"));
        // The server still holds an attempt entry for e1 once the screen has loaded its first
        // question.
        assertTrue(portal.students.get("1").getJSONObject("attempts").has("e1"));
    }

    @Test
    public void resultListShowsEachExamOnceWithItsAttempts() throws Exception {
        boughtSeries();
        take("2", "1", "4", null, null);
        // Both takes are of e1, so the result list holds that exam only once; the sectional test
        // row comes from data already on the server.
        take("2", "3", "4", "1", null);
        start("Result");
        waitFor(() -> shows("Quant Sectional Test 1"));
        assertEquals(List.of("1. CGL Tier I Full Mock 1", "2. Quant Sectional Test 1"), column(R.id.result_recycler_view, R.id.exam_title));
        phone.tap("see_result");
        waitFor(() -> shows("Check"));
        // The dialog for the first row shows both e1 scores, 3.5 and then 8.
        assertEquals(List.of("3.5", "8"), column(R.id.result_dailog, R.id.your_score));
        phone.back();
        backHome();
    }

    @Test
    public void historyListsEveryResultNewestFirst() throws Exception {
        boughtSeries();
        // Four of five answered scores 8 of 10, shown as 80 %; the sectional test's 1.75 shown as
        // 43.75 % means that test is out of 4.
        take("2", "3", "4", "1", null);
        start("MyExamHistory");
        waitFor(() -> shows("Quant Sectional Test 1"));
        // The mock just taken comes first, ahead of the older sectional test.
        assertEquals(List.of("CGL Tier I Full Mock 1", "Quant Sectional Test 1"), column(R.id.my_exam_list, R.id.history_paper_count));
        assertEquals(List.of("Mark Score : 8", "Mark Score : 1.75"), column(R.id.my_exam_list, R.id.mark_score));
        assertEquals(List.of("Mark Percent : 80 %", "Mark Percent : 43.75 %"), column(R.id.my_exam_list, R.id.mark_percentage));
    }

    @Test
    public void leaderboardRanksByAveragePercentThenByLessTime() throws Exception {
        // 80 % here and 43.75 % in the sectional test average 61.88 %, as Rohan Das's two tests, who took longer
        boughtSeries();
        take("2", "3", "4", "1", null);
        start("LeaderBoard");
        waitFor(() -> shows("Rohan Das"));
        assertEquals(List.of("1.Asha Verma", "2.Meera Iyer", "3.Demo Student", "4.Rohan Das"), column(R.id.leader_board_recycler, R.id.leader_name));
        // (80 + 43.75) / 2 = 61.875 is shown as 61.88; with equal averages, the student who took
        // less time ranks third.
        assertEquals(List.of("Average Percentage : 100 %", "Average Percentage : 68.75 %", "Average Percentage : 61.88 %",
                "Average Percentage : 61.88 %"), column(R.id.leader_board_recycler, R.id.leader_average_percentage));
        // The exam count column counts each student's tests, not their attempts.
        assertEquals(List.of("2", "1", "2", "2"), column(R.id.leader_board_recycler, R.id.exam_count));
        backHome();
    }
}
