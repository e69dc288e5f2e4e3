/*
 * Checks the home screen against the portal data. It covers the package lists counted by type, the
 * free videos and banners, the once-per-launch flash popup, and the screens and extras each tile
 * and drawer entry opens. It also checks the log lines of the update check. Two helpers feed the
 * counts: rows counts the adapter items of a list on the foreground screen, and packages counts
 * the portal's packages with one type code, so each list can be compared to its type's total.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** J7 home screen and drawer, J25 update check. */
public class HomeTest extends AppTestBase {

    /**
     * Gives 0 while no adapter is set, so callers can poll it before the list has loaded instead
     * of failing on null.
     */
    private int rows(int list) {
        RecyclerView view = phone.foreground().findViewById(list);
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    private int packages(String type) throws Exception {
        JSONArray all = portal.data.getJSONArray("packages");
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            // A package counts only when its "type" string equals the code exactly, e.g. "1" for
            // the test paper list.
            n += type.equals(all.getJSONObject(i).getString("type")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeShowsServerListsAndFlashPopupOncePerLaunch() throws Exception {
        signIn();
        phone.launch();
        // The flash popup arrives as a dialog after launch. Its heading must equal the portal's
        // sections_heading.
        waitFor(() -> phone.dialog() != null);
        assertEquals("NewDashboard", on());
        JSONObject popup = portal.data.getJSONObject("flash_popup");
        assertEquals(popup.getString("sections_heading"), ((TextView) phone.dialog().findViewById(R.id.tv_tital)).getText().toString());
        phone.tap("buttonOk");
        assertNull(phone.dialog());
        // Type codes map to lists: "1" is test papers, "2" study material and "6" top courses.
        assertEquals(packages("1"), rows(R.id.test_paper));
        assertEquals(packages("2"), rows(R.id.study_material));
        assertEquals(packages("6"), rows(R.id.rvTopCourses));
        assertEquals(portal.data.getJSONArray("free_videos").length(), rows(R.id.rvFreeVideo));
        assertEquals(portal.data.getJSONArray("banners").length(), rows(R.id.rvHomeBanner));
        assertTrue(phone.screen().contains("\"SSC CGL Test Series 2025\""));

        // the drawer's Dashboard reloads the home lists, without the popup
        drawer("Dashboard");
        // Waits for the list to refill, then one more second so that a popup arriving late would
        // be caught by the null check.
        waitFor(() -> rows(R.id.test_paper) > 0);
        phone.waitSeconds(1);
        assertEquals(packages("1"), rows(R.id.test_paper));
        assertNull(phone.dialog());
    }

    @Test
    public void tilesOpenTheirSections() throws Exception {
        home();
        // Each row holds the tile's text, the screen it opens, and the expected "class" and "type"
        // extras. Null means extra must return null for that key.
        String[][] tiles = {{"Test Papers", "MembershipByCategoryActivity", "TestPapersActivity", "1"},
                {"Study Material", "MembershipByCategoryActivity", "StudyMaterialActivity", "2"},
                {"Quiz", "MembershipByCategoryActivity", "QuizActivityNew", "4"},
                {"Videos", "MembershipByCategoryActivity", "VideosActivity", "5"},
                {"Books", "MembershipActivity", "Booksactivity", "3"},
                {"Membership", "MembershipActivity", "MembershipActivity", "6"},
                {"Live Test", "MembershipActivity", null, "Live Test"},
                {"Govt Jobs", "JobNewsActivity", null, null},
                {"My Purchase", "MyPurchaseListActivity", null, null},
                {"Coupons", "CouponCodeDetailActivity", "CouponCodeDetailActivity", null}};
        for (String[] tile : tiles) {
            phone.tap(tile[0]);
            assertEquals(tile[0], tile[1], on());
            assertEquals(tile[0], tile[2], extra("class"));
            assertEquals(tile[0], tile[3], extra("type"));
            // Waits until no dialog shows, so back leaves the screen rather than dismissing a
            // dialog.
            waitFor(() -> phone.dialog() == null);
            phone.back();
            assertEquals("NewDashboard", on());
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        home();
        String[][] entries = {{"Live Test", "CurrentAffairsActivity"}, {"Latest News", "LatestNewsActivity"},
                {"Cart", "CartDetailsActivity"}, {"Purchase History", "HistoryActivity"}, {"My Profile", "EditProfile"},
                {"Change Password", "ChangePassword"}, {"Contact Us", "ContactUs"}};
        for (String[] entry : entries) {
            drawer(entry[0]);
            assertEquals(entry[0], entry[1], on());
            backHome();
            // Returning to the dashboard is awaited before the next entry is opened from the
            // drawer.
            waitFor(() -> "NewDashboard".equals(on()));
        }
        // back with the drawer open closes the drawer and keeps the home screen
        Activity home = phone.foreground();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        phone.tap("iv_drawerMenu");
        phone.back();
        waitFor(() -> !drawer.isDrawerOpen(Gravity.START));
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.isFinishing());
        // Purchase Materials opens into its six sub-items, each the student's purchases of one type
        drawer("Purchase Materials");
        ExpandableListView list = phone.foreground().findViewById(R.id.expandableListView);
        // Group 6 of the drawer's expandable list is Purchase Materials. Opening it expands that
        // group, which holds six children.
        assertTrue(list.isGroupExpanded(6));
        assertEquals(6, list.getExpandableListAdapter().getChildrenCount(6));
        // Test Series leads to the category list with type "1". Books skips the category step and
        // opens the package list with type "3".
        phone.tap("Test Series");
        assertEquals("MyPackageListCategoryActivity", on());
        assertEquals("1", extra("type"));
        phone.back();
        phone.tap("iv_drawerMenu");
        phone.tap("Books");
        assertEquals("MyPackageListActivity", on());
        assertEquals("3", extra("type"));
    }

    @Test
    public void updateCheckHearsThatNoUpdateIsWaiting() throws Exception {
        home();
        // Polls until exactly two messages are logged under the tag, so the list built next is
        // complete.
        waitFor(() -> ShadowLog.getLogsForTag("mUpdateManager").size() == 2);
        List<String> heard = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mUpdateManager")) {
            heard.add(item.msg);
        }
        // no version waiting (0) and no staleness (-1); no update flow starts
        assertEquals(List.of("version code 0", "version code -1"), heard);
        phone.waitSeconds(1);
        assertEquals("NewDashboard", on());
        assertNull(phone.dialog());
        // With no external intent, nothing was launched outside the app after the check.
        assertNull(phone.lastExternalIntent());
    }
}
