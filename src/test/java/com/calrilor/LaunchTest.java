/*
 * Checks where the launcher leads. A first start with no sign-in stores the organization's name
 * and email in the "MyPrefs" preferences and opens login. A signed-in launch opens the dashboard,
 * and a category_id extra picks a section screen. The timed screen hands over to login only if it
 * is still open when its wait ends.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J1: the launcher stores the organization and opens login, the dashboard or a section. */
public class LaunchTest extends AppTestBase {

    /**
     * Reads the same preference file the app writes, so its values can be compared to the
     * portal's.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartStoresOrganizationAndOpensLogin() throws Exception {
        phone.launch();
        assertEquals("SplashScreen", on());
        // Waits for both login and the stored name, since the screen can change before the
        // preference is written.
        waitFor(() -> "LoginScreen".equals(on()) && prefs().contains("organization_name"));
        assertEquals("LoginScreen", on());
        assertEquals(portal.data.getJSONObject("organization").getString("organization_name"), prefs().getString("organization_name", ""));
        // The email is stored under the key organizationemail, with no underscore.
        assertEquals(portal.data.getJSONObject("organization").getString("email"), prefs().getString("organizationemail", ""));
    }

    @Test
    public void verifiedLoginOpensDashboard() throws Exception {
        signIn();
        phone.launch();
        waitFor("NewDashboard");
        assertEquals("NewDashboard", on());
    }

    @Test
    public void categoryExtraOpensItsSection() throws Exception {
        signIn();
        // Category "5" opens videos through the category screen and "2" opens study packages
        // through the membership screen. The unknown "9" falls back to the dashboard.
        phone.launch(new Intent().putExtra("category_id", "5").putExtra("package_id", "p12"));
        assertEquals("MembershipByCategoryActivity", on());
        assertEquals("VideosActivity", extra("class"));
        phone.launch(new Intent().putExtra("category_id", "2"));
        assertEquals("MembershipActivity", on());
        assertEquals("StudyPackageActivity", extra("class"));
        phone.launch(new Intent().putExtra("category_id", "9"));
        assertEquals("NewDashboard", on());
    }

    @Test
    public void timedScreenHandsOverToLoginUnlessLeftFirst() {
        // no screen of the app opens the timed screen, so the phone starts it as the system's shell would
        Intent timed = new Intent().setClassName("com.calrilor", "com.calrilor.activity.TestSeriesModelScreen");
        phone.startFromSystem(timed);
        phone.back();
        // Waiting 3.5 seconds gives the hand-over time to happen. After backing out, login must
        // never appear; when the screen is left open, login takes over.
        phone.waitSeconds(3.5);
        assertFalse(phone.stack().contains("LoginScreen"));
        phone.startFromSystem(timed);
        phone.waitSeconds(3.5);
        assertEquals("LoginScreen", on());
    }
}
