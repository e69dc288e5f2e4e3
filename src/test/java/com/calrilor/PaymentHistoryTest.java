/*
 * Signs a student in, buys two packages on the server, then opens Purchase History from the
 * dashboard drawer. It checks that each package's title and price appear along with the purchase's
 * payment id, and that back returns to the dashboard.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/** J14: the drawer's Purchase History lists the student's paid packages. */
public class PaymentHistoryTest extends ShopTestBase {

    @Test
    public void purchaseHistoryListsEachBoughtPackage() throws Exception {
        signIn();
        // buy posts add_cart once for each id and then a single add_order, so both packages belong
        // to one payment.
        buy("p1", "p8");
        home();
        phone.tap("iv_drawerMenu");
        phone.tap("Purchase History");
        waitFor(() -> texts().contains("SSC CGL Test Series 2025"));
        assertEquals("HistoryActivity", on());
        assertTrue(texts().containsAll(List.of("SSC CGL Test Series 2025", "₹ 499", "Quantitative Aptitude Book", "₹ 350", "MOJO-PAST")));
        phone.back();
        assertEquals("NewDashboard", on());
    }
}
