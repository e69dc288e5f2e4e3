/*
 * Drives a bought package's exam tabs through the steps inherited from ExamTestBase: boughtSeries
 * signs in and buys, home and openTestPapers reach the Exam screen, and attempt ticks the
 * instructions and starts. Assertions read the tab lists with column and the detail and paid
 * dialogs with dialogText. They also check the portal's record for student "1" to see whether an
 * attempt was stored. A last test starts the instruction paper by class name and checks that its
 * Start waits for the tick.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

/** J16: a package's exam tabs, an exam's details, and the instructions (dialog and paper) that start an attempt. */
public class ExamTest extends ExamTestBase {

    @Test
    public void boughtPackageListsItsExamsAndStartsOneOnceTheInstructionsAreTicked() throws Exception {
        boughtSeries();
        home();
        openTestPapers("Full Mock", "CGL Tier I Full Mocks");
        waitFor(() -> shows("CGL Tier I Full Mock 1"));
        // Each tab's list is read only after its title shows, since the rows fill in once the
        // reply arrives. Each title carries a "1. " position prefix.
        assertEquals(List.of("1. CGL Tier I Full Mock 1"), column(R.id.today_exam_recyclerview, R.id.exam_title));
        phone.tap("Upcoming");
        waitFor(() -> shows("CGL Tier I Full Mock 2"));
        assertEquals(List.of("1. CGL Tier I Full Mock 2"), column(R.id.upcoming_exam_recyclerview, R.id.exam_title));
        phone.tap("Expire");
        waitFor(() -> shows("CGL Previous Year Paper 2023"));
        assertEquals(List.of("1. CGL Previous Year Paper 2023"), column(R.id.expire_exam_recyclerview, R.id.exam_title));
        phone.tap("Today");

        // The detail dialog shows the exam's question count, marks and duration. It is closed
        // before Attempt is tapped on the list.
        phone.tap("show_exam_detail");
        waitFor(() -> shows("Purchased"));
        assertEquals("5", dialogText(R.id.exam_total_question));
        assertEquals("10", dialogText(R.id.exam_total_marks));
        assertEquals("10 minutes", dialogText(R.id.exam_duration));
        phone.tap("close_popup");

        phone.tap("attempt_button");
        waitFor(() -> shows("Read carefully"));
        View start = phone.dialog().findViewById(R.id.instruction_exam_start);
        // Start stays disabled until the instructions box is ticked. The first tap on it is
        // checked to leave the Exam screen in front.
        assertFalse(start.isEnabled());
        phone.tap("instruction_exam_start");
        assertEquals("Exam", on());
        phone.tap("instruction_check");
        assertTrue(start.isEnabled());
        phone.tap("instruction_exam_start");
        waitFor("TestAttemptScreen");
        // The attempt screen receives the exam id as an extra, and the portal now holds an
        // attempts entry under that id.
        assertEquals("e1", extra("exam_id"));
        assertTrue(portal.students.get("1").getJSONObject("attempts").has("e1"));
    }

    @Test
    public void paidExamIsRefusedOnceItsPackageRunsOutWhileAFreeQuizStarts() throws Exception {
        boughtSeries();
        home();
        openTestPapers("Full Mock", "CGL Tier I Full Mocks");
        JSONArray items = portal.students.get("1").getJSONArray("orders").getJSONObject(0).getJSONArray("items");
        // Setting the first order item's expiry to yesterday makes the bought package lapse after
        // the exam list has loaded, so the next attempt is refused.
        items.getJSONObject(0).put("expiry_date", LocalDate.now().minusDays(1).toString());
        attempt("CGL Tier I Full Mock 1");
        waitFor(() -> phone.toast() != null);
        assertEquals("This exam is in a paid package: buy the package to attempt it.", dialogText(R.id.paid_text));
        assertEquals("Buy a package with this exam to attempt it", phone.toast());
        assertEquals("Exam", on());
        // The student has no attempts object at all, so the refused start recorded nothing.
        assertNull(portal.students.get("1").optJSONObject("attempts"));

        phone.tap("close_popup");
        phone.tap("Navigate up");
        waitFor("NewDashboard");
        // Back on the dashboard, the free quiz path is walked with tapSoon, because each screen's
        // rows arrive after a reply.
        tapSoon("ll_quiz");
        tapSoon("Daily Quiz");
        tapSoon("Open");
        tapSoon("Current Affairs Quiz");
        tapSoon("Start Now");
        attempt("Daily GK Quiz");
        waitFor("TestAttemptScreen");
        // The free quiz goes through the same attempt steps and passes its own id, q1, to the
        // attempt screen.
        assertEquals("q1", extra("exam_id"));
    }

    @Test
    public void instructionPaperStartsTheTestOnlyOnceTicked() throws Exception {
        // no screen of the app opens it, so the phone starts it as the system's shell would
        signIn();
        phone.startFromSystem(new Intent().setClassName("com.calrilor", "com.calrilor.activity.InstructionModalPaper"));
        // Start is tapped once before the box is ticked, to show that it keeps the paper screen in
        // front.
        phone.tap("exam_start");
        assertEquals("InstructionModalPaper", on());
        phone.tap("check_instruction");
        phone.tap("exam_start");
        assertEquals("TestAttemptScreen", on());
    }

    /**
     * Reads the text of a view in the current dialog. A dialog must be showing, and the id must
     * name a TextView in it, or the cast or lookup fails.
     */
    private String dialogText(int id) {
        return ((TextView) phone.dialog().findViewById(id)).getText().toString();
    }
}
