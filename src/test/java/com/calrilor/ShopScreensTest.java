/*
 * Starts shop screens by class name, with at most one string extra, and checks what each lists and
 * where its rows lead. start builds an explicit Intent for com.calrilor.activity plus the screen
 * name and hands it to the phone as a system launch. Each test therefore prepares server state
 * with signIn, buy or addToCart before opening a screen. The tests cover the four type grids and
 * the package_id shortcut, a transaction row's payment popup, and the payment page's finish
 * callback followed by the cart placing the order.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** J11, J13, J14: shop screens no screen of the app opens, started as the system's shell would. */
public class ShopScreensTest extends ShopTestBase {

    private void start(String screen, String extra, String value) {
        Intent intent = new Intent().setClassName("com.calrilor", "com.calrilor.activity." + screen);
        // With a null extra name the intent is sent unchanged and value is ignored.
        phone.startFromSystem(extra == null ? intent : intent.putExtra(extra, value));
    }

    @Test
    public void eachTypesGridOpensItsPackages() throws Exception {
        signIn();
        // Each row holds a screen's class name followed by the top-level packages it must list;
        // s[1] is the title that is waited for and tapped.
        String[][] screens = {{"TestPapersActivity", "SSC CGL Test Series 2025", "IBPS PO Practice Sets"},
                {"StudyMaterialActivity", "SSC Study Notes"}, {"Booksactivity", "Quantitative Aptitude Book", "General English Book"},
                {"QuizActivityNew", "Daily Quiz"}};
        for (String[] s : screens) {
            start(s[0], null, null);
            waitFor(() -> texts().contains(s[1]));
            assertEquals(s[0], on());
            // subList(1, s.length) drops the class name, leaving just the expected titles.
            assertTrue(texts().containsAll(List.of(s).subList(1, s.length)));
            // only this type's top-level packages
            for (String other : List.of("SSC CGL Test Series 2025", "SSC Study Notes", "General English Book", "Daily Quiz", "CGL Tier I Full Mocks")) {
                // The message names the screen and the title. A title must show exactly when it is
                // in this row, so another type's package, or the nested CGL Tier I Full Mocks that
                // is in no row, fails the check.
                assertEquals(s[0] + " " + other, List.of(s).contains(other), texts().contains(other));
            }
            phone.tap(s[1]);
            assertEquals("BookDetailActivity", on());
            assertEquals(s[1], text(R.id.tv_tital));
            // The first back leaves the detail and the second closes the screen that was started
            // on its own, so no app screen is left.
            phone.back();
            phone.back();
            assertEquals("closed", on());
        }

        // a package_id opens that package's detail at once; a book shows no validity and goes into the cart
        start("Booksactivity", "package_id", "p9");
        waitFor("BookDetailActivity");
        assertEquals("General English Book", text(R.id.tv_tital));
        assertEquals(View.GONE, phone.foreground().findViewById(R.id.ll_validity).getVisibility());
        phone.tap("ll_add_to_cart");
        waitFor("CartDetailsActivity");
        assertEquals("Package added to cart", phone.toast());
        assertEquals("[\"p9\"]", portal.students.get("1").getJSONArray("cart").toString());
    }

    @Test
    public void transactionHistoryRowOpensItsPayment() throws Exception {
        signIn();
        buy("p1");
        start("TransactionHistory", null, null);
        waitFor(() -> texts().contains("Debit"));
        // The 499 purchase appears as two numbered rows, a debit and a credit.
        assertTrue(texts().containsAll(List.of("1.", "2.", "Debit", "Credit", "499")));
        // the newest entry first: the order's debit of the payment's credit
        phone.tap("transection_view");
        waitFor(() -> phone.dialog() != null);
        // For the tapped debit row the popup shows serial 1, no credit, a debit of 499 and a
        // balance of 0.
        assertEquals("1", detail(R.id.payment_detail_serail_no));
        assertEquals("-", detail(R.id.payment_detail_credit));
        assertEquals("499", detail(R.id.payment_detail_debit));
        assertEquals("0", detail(R.id.payment_detail_balance));
        assertTrue(detail(R.id.payment_detail_remarks).startsWith("Order "));
        phone.tap("payment_hs_close_popup");
        assertNull(phone.dialog());
        backHome();
        assertEquals("NewDashboard", on());
    }

    private String detail(int id) {
        return ((TextView) phone.dialog().findViewById(id)).getText().toString();
    }

    @Test
    public void paymentPageResultIsOrderedByTheCart() throws Exception {
        signIn();
        addToCart("p1");
        // gettokens makes the server store a payment request, and its longurl is the page the web
        // view must load; p1 stays in the cart.
        post("gettokens", "name=Demo");
        JSONObject student = portal.students.get("1");
        String url = student.getJSONArray("payment_requests").getJSONObject(0).getString("longurl");
        start("NewWebView", "url", url);
        WebView page = phone.foreground().findViewById(R.id.WebView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // the gateway sends the page on to the student result address after a paid payment
        shadowOf(page).getWebViewClient().onPageFinished(page,
                portal.baseDomain() + "/studentapis/paymentResponse?payment_id=MOJO88&payment_status=Credit");
        // After the redirect the web view screen closes itself, yet no order exists until the cart
        // is opened.
        phone.waitSeconds(0.5);
        assertEquals("closed", on());
        assertEquals(0, student.getJSONArray("orders").length());

        // the cart, once opened, places the order for that payment
        home();
        phone.tap("iv_drawerMenu");
        phone.tap("Cart");
        // Opening the cart places the order with the payment_id taken from the redirect address,
        // then empties the cart.
        waitFor(() -> "Order placed successfully".equals(phone.toast()));
        assertEquals("MOJO88", student.getJSONArray("orders").getJSONObject(0).getString("payment_id"));
        assertEquals(0, student.getJSONArray("cart").length());
    }
}
