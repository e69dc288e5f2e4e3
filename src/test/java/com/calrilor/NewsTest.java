/*
 * Checks latest news and current affairs. Each list shows the portal's items, and a tapped item
 * opens its detail screen with its title, text and a date written as day, month name and year. The
 * first item of each list has its modified value replaced by a bare date, and its detail shows an
 * empty date. Empty lists toast the server's message instead.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;

/** J21: latest news and current affairs (the drawer's Live Test), each list opening an item's details. */
public class NewsTest extends AppTestBase {

    @Test
    public void newsAndCurrentAffairsOpenTheirItems() throws Exception {
        // an item whose date is in another form opens with no date
        portal.data.getJSONArray("news").getJSONObject(0).put("modified", "2024-04-01");
        // The current affairs item is given a bare date the same way, before home loads anything.
        portal.data.getJSONArray("current_affairs").getJSONObject(0).put("modified", "2024-04-05");
        home();
        drawer("Latest News");
        assertEquals("LatestNewsActivity", on());
        String screen = phone.screen();
        assertTrue(screen.contains("\"SSC CGL notification released\"") && screen.contains("\"RRB NTPC result declared\""));
        assertTrue(screen.contains("\"Admit cards for the preliminary exam can be downloaded from the official website.\""));
        phone.tap("IBPS PO admit cards out");
        phone.waitSeconds(0.5);
        assertEquals("LatestNewsDetailActivity", on());
        pressVolumeKey();
        assertEquals("IBPS PO admit cards out", text(R.id.tv_tital));
        assertEquals("Admit cards for the preliminary exam can be downloaded from the official website.", text(R.id.tv_dec).trim());
        // An item whose modified value is a full timestamp shows it as day, full month name and
        // year.
        assertEquals("26 March 2024", text(R.id.tv_Date));
        phone.back();
        phone.tap("SSC CGL notification released");
        phone.waitSeconds(0.5);
        // This is the item given a bare date, so its date view stays empty.
        assertEquals("", text(R.id.tv_Date));
        phone.back();
        // Two backs lead from the detail screen to the list, then to home, so the drawer can open
        // again.
        phone.back();
        drawer("Live Test");
        assertEquals("CurrentAffairsActivity", on());
        phone.tap("New tiger reserve notified");
        phone.waitSeconds(0.5);
        assertEquals("CurrentAffirsDetailActivity", on());
        pressVolumeKey();
        assertEquals("New tiger reserve notified", text(R.id.tv_tital));
        assertEquals("22 March 2024", text(R.id.tv_Date));
        phone.back();
        phone.tap("Monetary policy: repo rate unchanged");
        phone.waitSeconds(0.5);
        assertEquals("", text(R.id.tv_Date));
    }

    @Test
    public void emptyListsShowTheServersMessage() throws Exception {
        portal.data.put("news", new JSONArray()).put("current_affairs", new JSONArray());
        home();
        drawer("Latest News");
        // With no news, the list toasts the server's message. With no current affairs, the screen
        // is checked to stay open as it toasts.
        assertEquals("No news found", phone.toast());
        phone.back();
        drawer("Live Test");
        assertEquals("CurrentAffairsActivity", on());
        assertEquals("No current affairs found", phone.toast());
    }
}
