/*
 * Checks the cart flow against the portal server. Tests fill the student's cart with addToCart,
 * open the cart from the drawer, and read results from screen texts, toasts, and the server's
 * cart, orders and payment_requests. The payment page is a WebView whose last loaded URL is read
 * through its Robolectric shadow. A gateway's redirect is played by calling the page's
 * WebViewClient.onPageStarted with a result address.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** J13: the cart, its coupons, checkout through the payment page and the order a paid result adds. */
public class CartTest extends ShopTestBase {

    private void openCart() {
        phone.tap("iv_drawerMenu");
        phone.tap("Cart");
        // The cart screen appears before its data, so the test also waits until the total text has
        // been filled.
        waitFor(() -> "CartDetailsActivity".equals(on()) && text(R.id.tv_total_amount).startsWith("Total"));
    }

    private JSONObject student() {
        return portal.students.get("1");
    }

    private int orders() {
        JSONArray orders = student().optJSONArray("orders");
        // A student with no orders array counts as zero orders.
        return orders == null ? 0 : orders.length();
    }

    /** Waits for checkout's payment page and gives the URL it loaded. */
    private String paymentPage() {
        // The test waits for both the screen and a loaded URL, since the page loads after the
        // screen opens.
        waitFor(() -> "Web_View".equals(on()) && shadowOf(page()).getLastLoadedUrl() != null);
        return shadowOf(page()).getLastLoadedUrl();
    }

    private WebView page() {
        return phone.foreground().findViewById(R.id.webview_layout);
    }

    /** The gateway sends the page on to the result address, as after a payment on a phone. */
    private void gatewayReturns(String status) {
        // Nothing is loaded here. The app's client only reacts to the address handed to
        // onPageStarted, which carries payment_id and payment_status.
        shadowOf(page()).getWebViewClient().onPageStarted(page(),
                portal.baseDomain() + "/checkouts/paymentResponse?payment_id=MOJO77&payment_status=" + status, null);
    }

    @Test
    public void checkoutOpensThePaymentPageAndAddsNoOrderUnpaid() throws Exception {
        signIn();
        addToCart("p1", "p6");
        home();
        openCart();
        assertTrue(texts().containsAll(List.of("SSC CGL Test Series 2025", "SSC Study Notes", "Total: 698.0")));
        phone.type("edt_coupon_code", "NEW10");
        phone.tap("Apply");
        waitFor(() -> text(R.id.tv_discount_amount).length() > 0);
        // From these numbers, NEW10 takes 10%: 698.0 × 0.10 = 69.8, and 698.0 − 69.8 = 628.2.
        assertEquals("Discount : 69.8", text(R.id.tv_discount_amount));
        assertEquals("After Discount : 628.2", text(R.id.tv_after_discount_amount));

        phone.tap("Checkout");
        String url = paymentPage();
        JSONObject request = student().getJSONArray("payment_requests").getJSONObject(0);
        // The payment request on the server carries the discounted total, and the page the app
        // loaded is that request's longurl.
        assertEquals("628.2", request.getString("amount"));
        assertEquals(request.getString("longurl"), url);

        // the payment page answers unpaid: the student leaves it and no order is added
        phone.back();
        phone.waitSeconds(1);
        assertEquals("CartDetailsActivity", on());
        assertEquals(0, orders());
        assertEquals(2, student().getJSONArray("cart").length());
    }

    @Test
    public void onlyAPaidResultAddsTheOrder() throws Exception {
        signIn();
        addToCart("p1");
        home();
        openCart();
        phone.tap("Checkout");
        paymentPage();
        // A Failed status shows as a toast, keeps the cart screen and adds no order.
        gatewayReturns("Failed");
        phone.waitSeconds(1);
        assertEquals("Failed", phone.toast());
        assertEquals("CartDetailsActivity", on());
        assertEquals(0, orders());

        // Checkout is tried again from the same cart, and this time the result is paid.
        phone.tap("Checkout");
        paymentPage();
        gatewayReturns("Credit");
        waitFor(() -> "Order placed successfully".equals(phone.toast()));
        waitFor("NewDashboard");
        assertEquals(1, orders());
        JSONObject order = student().getJSONArray("orders").getJSONObject(0);
        // The order takes its payment_id from the result address, lists the paid package, and the
        // cart is emptied.
        assertEquals("MOJO77", order.getString("payment_id"));
        assertEquals("[\"p1\"]", order.getJSONArray("packages").toString());
        assertEquals(0, student().getJSONArray("cart").length());
    }

    @Test
    public void couponsAreAppliedByTheirRules() throws Exception {
        signIn();
        addToCart("p6");
        home();
        openCart();
        phone.tap("Apply");
        // An empty code is refused with a toast before any coupon rules apply.
        assertEquals("Please enter coupon code!", phone.toast());
        // Each pair holds a code and the toast expected for it. FLAT100 is refused because p6
        // alone falls below the ₹ 500 minimum.
        String[][] refused = {{"NOPE", "Invalid coupon code"}, {"DIWALI50", "This coupon is not valid now"},
                {"FLAT100", "This coupon needs a cart total of at least ₹ 500"}};
        for (String[] c : refused) {
            phone.type("edt_coupon_code", c[0]);
            phone.tap("Apply");
            // The loop variable c is effectively final, so the lambda can use it.
            waitFor(() -> c[1].equals(phone.toast()));
            assertEquals(c[1], phone.toast());
        }
        // After the refusals the discount row is still hidden.
        assertEquals(View.GONE, phone.foreground().findViewById(R.id.tv_discount_amount).getVisibility());
    }

    @Test
    public void removingKeepsThePostalAddressForBooksAndShowsTheServersRefusal() throws Exception {
        signIn();
        addToCart("p1", "p14");
        home();
        openCart();
        // The postal address row shows while p14 is in the cart.
        assertEquals(View.VISIBLE, phone.foreground().findViewById(R.id.ll_postal_address).getVisibility());
        phone.tap("Remove");
        waitFor(() -> !texts().contains("SSC CGL Test Series 2025"));
        assertEquals("[\"p14\"]", student().getJSONArray("cart").toString());
        // After the removal the total counts p14 alone.
        assertEquals("Total: 1499.0", text(R.id.tv_total_amount));
        // the Gold membership sends printed books, so checkout still asks for the address
        assertEquals(View.VISIBLE, phone.foreground().findViewById(R.id.ll_postal_address).getVisibility());
        phone.tap("Checkout");
        // Checkout with an empty postal address stops at this toast.
        assertEquals("Please enter postal address!", phone.toast());

        // removed meanwhile on another device: the server's refusal is shown
        post("remove_cart", "package_id=p14");
        // The Remove tap now reaches a server that no longer has p14, and its refusal text appears
        // as a toast.
        phone.tap("Remove");
        waitFor(() -> "This package is not in your cart".equals(phone.toast()));
        assertEquals("This package is not in your cart", phone.toast());
    }

    @Test
    public void couponsTileListsTheValidCoupons() throws Exception {
        home();
        phone.tap("Coupons");
        waitFor(() -> texts().contains("NEW10"));
        assertEquals("CouponCodeDetailActivity", on());
        // The volume key leaves the coupon screen in place.
        pressVolumeKey();
        assertTrue(texts().containsAll(List.of("New Year Offer", "NEW10", "₹ 300", "Flat 100 Off", "FLAT100")));
        // DIWALI50, refused above as not valid now, is left out of the list.
        assertFalse(texts().contains("DIWALI50"));
    }
}
