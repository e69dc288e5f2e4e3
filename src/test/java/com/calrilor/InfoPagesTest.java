/*
 * Checks the info pages against the portal data: the FAQ, about and contact texts, the call icon's
 * dial and WhatsApp intents, and the share chooser's subject and text. It also checks the
 * addresses loaded by three web views. The url helper waits until a web view reports a URL, since
 * loading follows the screen's opening.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.calrilor.constants.API;

import org.json.JSONObject;
import org.junit.Test;

/** J10: about, contact, the contact-with dialog, share and the web pages. */
public class InfoPagesTest extends AppTestBase {

    /**
     * Polls the given web view until getUrl is non-null, then returns it. The id must name a
     * WebView on the foreground screen.
     */
    private String url(int webView) {
        WebView web = phone.foreground().findViewById(webView);
        waitFor(() -> web.getUrl() != null);
        return web.getUrl();
    }

    @Test
    public void faqsShowTheServersQuestions() throws Exception {
        // nothing in the app opens Faqs: the system starts it
        signIn();
        phone.startFromSystem(new Intent().setClassName("com.calrilor", "com.calrilor.activity.Faqs"));
        // Waits for the FAQ text to fill, then checks only that the first entry's question and
        // answer both appear in it.
        waitFor(() -> !text(R.id.faq_text).isEmpty());
        JSONObject first = portal.data.getJSONArray("faq").getJSONObject(0);
        assertTrue(text(R.id.faq_text).contains(first.getString("q")));
        assertTrue(text(R.id.faq_text).contains(first.getString("a")));
        backHome();
    }

    @Test
    public void aboutAndContactShowTheServersText() throws Exception {
        home();
        drawer("About Us");
        assertEquals("AboutUs", on());
        waitFor(() -> !text(R.id.about_us).isEmpty());
        assertTrue(text(R.id.about_us).startsWith("About Calrilor Exam Portal"));
        assertTrue(text(R.id.about_us).contains("Every test is written by subject experts"));
        phone.back();
        assertEquals("NewDashboard", on());

        drawer("Contact Us");
        assertEquals("ContactUs", on());
        JSONObject contact = portal.data.getJSONObject("contact");
        waitFor(() -> !text(R.id.contact_us_contact).isEmpty());
        assertEquals(contact.getString("contact"), text(R.id.contact_us_contact));
        assertEquals(contact.getString("address"), text(R.id.contact_us_address));
        assertEquals(contact.getString("email_contact"), text(R.id.contact_us_email_contact));
        // The organization name is compared to fixed text, not to a value from the portal's
        // contact object.
        assertEquals("Calrilor Exam Portal", text(R.id.contact_us_organization_name));
    }

    @Test
    public void callIconOffersPhoneCallAndWhatsApp() throws Exception {
        home();
        phone.tap("img_call");
        waitFor(() -> phone.dialog() != null);
        phone.tap("Phone Call");
        // Phone Call sends ACTION_DIAL with a tel: URI, which opens the dialer without placing the
        // call.
        assertEquals(Intent.ACTION_DIAL, phone.lastExternalIntent().getAction());
        assertEquals("tel:+919876543210", phone.lastExternalIntent().getDataString());

        phone.tap("img_call");
        waitFor(() -> phone.dialog() != null);
        phone.tap("WhatsApp");
        // The WhatsApp intent is aimed at that app's package and carries a send link with the
        // number, without its plus sign.
        assertEquals("com.whatsapp", phone.lastExternalIntent().getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=919876543210", phone.lastExternalIntent().getDataString());
    }

    @Test
    public void shareCarriesTheServersTitleAndText() throws Exception {
        home();
        drawer("Share Application");
        waitFor(() -> phone.lastExternalIntent() != null);
        // The share goes out wrapped in a chooser, so the ACTION_SEND intent itself is taken from
        // its EXTRA_INTENT.
        Intent share = phone.lastExternalIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        JSONObject data = portal.data.getJSONObject("share");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(data.getString("title"), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text must begin with the description and a blank line. Whatever follows is not
        // checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(data.getString("description") + "\n\n"));
    }

    @Test
    public void webPagesLoadTheirAddresses() throws Exception {
        home();
        phone.tap("imgTopBanner");
        assertEquals("Web_View", on());
        // The top banner opens the first banner's link in the web view screen.
        assertEquals(portal.data.getJSONArray("banners").getJSONObject(0).getString("link"), url(R.id.webview_layout));
        phone.back();

        phone.tap("Govt Jobs");
        assertEquals("JobNewsActivity", on());
        // Govt Jobs loads the blog address constant rather than a value from the portal.
        assertEquals(API.URL_BLOG, url(R.id.web_view));
        phone.back();

        drawer("Web Page");
        assertEquals("WebViewScreen", on());
        // The drawer's Web Page loads the organization's website from the portal data.
        assertEquals(portal.data.getJSONObject("organization").getString("website"), url(R.id.web_view_test));
    }
}
