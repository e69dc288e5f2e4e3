/*
 * Follows the student's purchases, from My Purchase or the drawer, down to a package's contents.
 * buy adds a package, the category and list screens show it, and a detail screen's button reads
 * Open or LOCKED. One test walks a bought test series to its Exam screen; the other locks one
 * package in the portal data before sign-in and checks that its detail does not open.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;

import java.util.List;

/** J15: the student's purchased packages, by type, each opening its packages and their contents. */
public class MyPurchaseTest extends ShopTestBase {

    @Test
    public void boughtTestSeriesOpensItsExams() throws Exception {
        signIn();
        buy("p1");
        home();
        phone.tap("My Purchase");
        assertEquals("MyPurchaseListActivity", on());
        phone.tap("Test Series");
        waitFor(() -> texts().contains("SSC CGL Test Series 2025"));
        assertEquals("MyPackageListCategoryActivity", on());
        assertTrue(texts().contains("SSC"));
        phone.tap("SSC CGL Test Series 2025");
        assertEquals("MyPackageListDetailCategoryActivity", on());
        pressVolumeKey();
        // The detail screen's button reads Open for a bought series and leads to the list of its
        // packages.
        assertEquals("Open", text(R.id.tv_add_card));
        phone.tap("ll_add_to_cart");
        waitFor(() -> texts().contains("CGL Tier I Full Mocks"));
        assertEquals("MyPackageListActivity", on());
        assertTrue(texts().containsAll(List.of("SSC CGL Test Series 2025", "Quant Sectional Tests")));
        phone.tap("CGL Tier I Full Mocks");
        assertEquals("MyPackageListDetailActivity", on());
        assertEquals("Open", text(R.id.tv_add_card));
        phone.tap("ll_add_to_cart");
        assertEquals("Exam", on());
        // The Exam screen receives the inner package's id, p2, not the bought series p1.
        assertEquals("p2", extra("package_id"));
    }

    @Test
    public void lockedPackageDoesNotOpen() throws Exception {
        JSONArray packages = portal.data.getJSONArray("packages");
        for (int i = 0; i < packages.length(); i++) {
            if ("p7".equals(packages.getJSONObject(i).getString("id"))) {
                // Package p7 is marked locked in the portal data before sign-in, so every list
                // loaded afterwards shows it locked.
                packages.getJSONObject(i).put("lock_status", "1");
            }
        }
        signIn();
        buy("p6");
        home();
        phone.tap("iv_drawerMenu");
        phone.tap("Purchase Materials");
        phone.tap("Study Material");
        waitFor(() -> texts().contains("SSC Study Notes"));
        assertEquals("MyPackageListCategoryActivity", on());
        phone.tap("SSC Study Notes");
        phone.tap("ll_add_to_cart");
        waitFor(() -> texts().contains("Quant and GA Notes"));
        phone.tap("Quant and GA Notes");
        assertEquals("MyPackageListDetailActivity", on());
        assertEquals("LOCKED", text(R.id.tv_add_card));
        phone.tap("ll_add_to_cart");
        phone.waitSeconds(0.5);
        // Half a second lets any screen change take place, and the detail screen must still be in
        // front.
        assertEquals("MyPackageListDetailActivity", on());
    }
}
