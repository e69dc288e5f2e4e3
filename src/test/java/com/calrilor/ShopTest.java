/*
 * Walks the dashboard's shop entries as the app's user and checks the effects on the server. Each
 * test reaches a screen by tapping through the dashboard, reads the visible text through texts,
 * and then inspects student "1"'s record on the server, mainly its cart array. The detail button's
 * label follows the package's state. It reads add to cart for a package not owned, Purchased with
 * no effect for a bought membership, Open for a series the membership includes, and Start Now for
 * an exam package, which opens Exam.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** J11, J12: the package lists by type, their tabs, a package's detail and its button (add to cart or open). */
public class ShopTest extends ShopTestBase {

    @Test
    public void testPaperGoesIntoTheCart() throws Exception {
        home();
        phone.tap("Test Papers");
        waitFor(() -> texts().contains("SSC CGL Test Series 2025"));
        assertEquals("MembershipByCategoryActivity", on());
        assertTrue(texts().containsAll(List.of("SSC CGL", "IBPS PO")));
        phone.tap("SSC CGL Test Series 2025");
        assertEquals("BookDetailByCategoryActivity", on());
        pressVolumeKey();
        assertEquals("Add to cart(buy now)", text(R.id.tv_add_card));
        phone.tap("ll_add_to_cart");
        waitFor("CartDetailsActivity");
        assertEquals("Package added to cart", phone.toast());
        // After the add, the server's cart holds exactly the package id p1.
        assertEquals("[\"p1\"]", portal.students.get("1").getJSONArray("cart").toString());

        // the same package again is refused with the server's message
        phone.back();
        phone.tap("ll_add_to_cart");
        waitFor(() -> "This package is already in your cart".equals(phone.toast()));
        assertEquals("BookDetailByCategoryActivity", on());
    }

    @Test
    public void membershipsAndBooksHaveATabPerCourseOrSubject() throws Exception {
        home();
        phone.tap("Membership");
        waitFor(() -> texts().contains("Gold Membership"));
        assertEquals("MembershipActivity", on());
        // The first tab, All Exams, shows Gold Membership but not Silver; the SSC CGL tab swaps
        // them, so each tab filters its list.
        assertTrue(texts().containsAll(List.of("All Exams", "SSC CGL")));
        assertFalse(texts().contains("Silver Membership"));
        phone.tap("SSC CGL");
        waitFor(() -> texts().contains("Silver Membership"));
        assertFalse(texts().contains("Gold Membership"));

        phone.back();
        phone.tap("Books");
        waitFor(() -> texts().contains("Quantitative Aptitude Book"));
        // Books get one tab per subject in the same way, and the English tab shows General English
        // Book.
        assertTrue(texts().containsAll(List.of("Mathematics", "English")));
        phone.tap("English");
        waitFor(() -> texts().contains("General English Book"));
    }

    @Test
    public void boughtPackagesOpenTheirContents() throws Exception {
        signIn();
        // p14 is ordered on the server before home opens the dashboard, so the lists load it as
        // bought.
        buy("p14");
        home();
        // the membership shows as purchased and its button does nothing
        phone.tap("Membership");
        waitFor(() -> texts().contains("Gold Membership"));
        phone.tap("Gold Membership");
        assertEquals("Purchased", text(R.id.tv_add_card));
        // Tapping Purchased leaves the app on the detail, and the server's cart stays empty.
        phone.tap("ll_add_to_cart");
        phone.waitSeconds(1);
        assertEquals("BookDetailActivity", on());
        pressVolumeKey();
        assertEquals(0, portal.students.get("1").getJSONArray("cart").length());

        // it includes the SSC test series: that opens its packages, tabbed by subject, and they their exams
        phone.back();
        phone.back();
        phone.tap("Test Papers");
        waitFor(() -> texts().contains("SSC CGL Test Series 2025"));
        phone.tap("SSC CGL Test Series 2025");
        assertEquals("Open", text(R.id.tv_add_card));
        // Open leads to MembershipActivity, which lists the series' packages under the subject
        // tabs Full Mock and Quantitative Aptitude.
        phone.tap("ll_add_to_cart");
        waitFor(() -> texts().contains("CGL Tier I Full Mocks"));
        assertEquals("MembershipActivity", on());
        assertTrue(texts().containsAll(List.of("SSC CGL Test Series 2025", "Full Mock", "Quantitative Aptitude")));
        phone.tap("CGL Tier I Full Mocks");
        assertEquals("BookDetailActivity", on());
        assertEquals("Start Now", text(R.id.tv_add_card));
        // Start Now opens Exam immediately, passing the tapped package's id p2 as an extra.
        phone.tap("ll_add_to_cart");
        assertEquals("Exam", on());
        assertEquals("p2", extra("package_id"));
    }

    @Test
    public void videoNotificationOpensItsPackage() throws Exception {
        // The notification is added to the portal's data before the app loads it, and its
        // package_id p12 is what a tap opens.
        portal.data.getJSONArray("notifications").put(new JSONObject().put("id", "9").put("title", "New video course")
                .put("message", "SSC video lectures are live.").put("photo", "").put("category_id", "5")
                .put("package_id", "p12").put("url", "").put("group_id", ""));
        home();
        phone.tap("img_notification");
        waitFor("NotificationActivity");
        phone.tap("New video course");
        waitFor("BookDetailActivity");
        assertEquals("SSC Video Course", text(R.id.tv_tital));
        // Back from the detail lands on VideosActivity, not on the notification list, with the
        // package shown under its course tab.
        phone.back();
        assertEquals("VideosActivity", on());
        assertTrue(texts().containsAll(List.of("SSC CGL", "SSC Video Course")));
        phone.tap("SSC Video Course");
        phone.tap("ll_add_to_cart");
        waitFor("CartDetailsActivity");
        assertEquals("[\"p12\"]", portal.students.get("1").getJSONArray("cart").toString());
    }
}
