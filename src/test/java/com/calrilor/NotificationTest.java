package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;

/** J9: the bell lists the student's notifications and each opens its target. */
public class NotificationTest extends AppTestBase {

    @Test
    public void bellListsNotificationsAndOpensTheirTargets() throws Exception {
        home();
        phone.tap("img_notification");
        waitFor(() -> "NotificationActivity".equals(on()));
        assertEquals("NotificationActivity", on());
        RecyclerView list = phone.foreground().findViewById(R.id.recycler_view);
        assertEquals(portal.data.getJSONArray("notifications").length(), list.getAdapter().getItemCount());

        // one with a link opens it in the web view
        phone.tap("Exam calendar");
        assertEquals("Web_View", on());
        WebView web = phone.foreground().findViewById(R.id.webview_layout);
        waitFor(() -> web.getUrl() != null);
        assertEquals("https://www.exam-portal.example/exam-calendar", web.getUrl());
        phone.back();
        // back leads to one home screen, whose bell opens the list again
        assertEquals("NotificationActivity", on());
        backHome();
        phone.tap("img_notification");
        waitFor(() -> "NotificationActivity".equals(on()));

        // one of a category opens its package in that section
        phone.tap("New test series added");
        waitFor(() -> "BookDetailActivity".equals(on()));
        assertEquals("BookDetailActivity", on());
        assertTrue(phone.screen().contains("\"SSC CGL Test Series 2025\""));
    }

    @Test
    public void noNotificationsShowsTheServersMessage() throws Exception {
        home();
        portal.data.put("notifications", new JSONArray());
        phone.tap("img_notification");
        waitFor(() -> "No notification found".equals(phone.toast()));
        assertEquals("No notification found", phone.toast());
        assertEquals("NewDashboard", on());
    }
}
