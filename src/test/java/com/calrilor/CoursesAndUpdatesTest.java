/*
 * Drives the course and update list screens against the portal's data. Each test signs in, starts
 * a list screen by its class name through open, then taps a row and checks the detail screen or
 * the toast shown. The portal data is edited before open to test empty lists, and after open to
 * test an item removed between listing and tapping.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.junit.Test;

/**
 * J20 and the updates of J21. No screen of the app opens the course or update list, so the phone
 * starts them as the system's shell would; from there the app's own screens are driven.
 */
public class CoursesAndUpdatesTest extends AppTestBase {

    /**
     * Signs in first, since the screen is started directly. It then waits one second for the reply
     * and checks that the foreground screen's name equals the name given, e.g. "Course" or
     * "Updates".
     */
    private void open(String screen) throws Exception {
        signIn();
        phone.startFromSystem(new Intent().setClassName("com.calrilor", "com.calrilor.activity." + screen));
        phone.waitSeconds(1);
        assertEquals(screen, on());
    }

    @Test
    public void courseOpensFromTheList() throws Exception {
        open("Course");
        String screen = phone.screen();
        // Each title is searched with its quotes, so it must appear as a whole quoted text in the
        // screen dump.
        assertTrue(screen.contains("\"SSC CGL\"") && screen.contains("\"RRB NTPC\""));
        phone.tap("IBPS PO");
        phone.waitSeconds(1);
        // The tapped course opens in CoursesActivity, a different screen from the list named
        // Course.
        assertEquals("CoursesActivity", on());
        assertEquals("IBPS PO", text(R.id.course_single_title));
        assertEquals("2024-02-20 16:45:00", text(R.id.single_date));
        assertTrue(text(R.id.course_single_detail).startsWith("Probationary officer recruitment"));
        phone.back();
        backHome();
    }

    @Test
    public void updateOpensFromTheList() throws Exception {
        open("Updates");
        String screen = phone.screen();
        assertTrue(screen.contains("\"New mock test every Sunday\"") && screen.contains("\"Study material PDFs updated\""));
        phone.tap("Doubt sessions on live chat");
        phone.waitSeconds(1);
        assertEquals("UpdatesActivity", on());
        assertEquals("Doubt sessions on live chat", text(R.id.update_single_title));
        assertEquals("2024-03-29 09:00:00", text(R.id.single_date));
        assertEquals("Ask your doubts in the live chat of selected video lectures.", text(R.id.update_single_detail).trim());
        phone.back();
        backHome();
    }

    @Test
    public void emptyListsShowTheServersMessage() throws Exception {
        // Both lists are emptied before either screen opens, so each screen loads nothing and
        // shows its no-record view with the server's message.
        portal.data.put("courses", new JSONArray()).put("updates", new JSONArray());
        open("Course");
        assertEquals(View.VISIBLE, phone.foreground().findViewById(R.id.no_record_found).getVisibility());
        assertEquals("No course found", text(R.id.no_record_found));
        open("Updates");
        assertEquals("No update found", text(R.id.no_record_found));
    }

    @Test
    public void itemGoneFromTheServerToastsItsMessage() throws Exception {
        open("Course");
        // Courses are emptied only after the list has loaded, so the row still shows but fetching
        // its details finds nothing and the app toasts instead of opening it.
        portal.data.put("courses", new JSONArray());
        phone.tap("SSC CGL");
        phone.waitSeconds(1);
        assertEquals("Course not found", phone.toast());
        open("Updates");
        // The same order is used for updates: list first, then empty the data, then tap.
        portal.data.put("updates", new JSONArray());
        phone.tap("New mock test every Sunday");
        phone.waitSeconds(1);
        assertEquals("Update not found", phone.toast());
    }
}
