package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calrilor.phone.Phone;
import com.calrilor.portal.PortalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Each test starts the app on the phone stand-in against a fresh portal stand-in server. The app
 * reads the server's address once, so every server of a run listens on the first one's port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = Phone.Affinity.class)
public abstract class AppTestBase {
    private static int port;
    protected PortalServer portal;
    protected Phone phone = new Phone();

    @Before
    public void startPortal() throws Exception {
        portal = PortalServer.start(port);
        if (port == 0) {
            port = Integer.parseInt(portal.baseDomain().replaceAll(".*:", ""));
            System.setProperty("calrilor.baseDomain", portal.baseDomain());
            System.setProperty("calrilor.youtubeBase", portal.baseDomain());
        }
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** The demo student as a verified sign-in leaves it on the phone and the server. */
    protected JSONObject signIn() throws Exception {
        JSONObject student = portal.students.get("1");
        student.put("auth_token", "token-1");
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        for (String key : new String[]{"id", "name", "email", "address"}) {
            prefs.putString(key, student.getString(key));
        }
        prefs.putString("phone", student.getString("mobile")).putString("auth_token", "token-1").putString("verify", "yes")
                .putBoolean("IS_USER_LOGGED_IN", true).commit();
        return student;
    }

    /** Lets time pass, a quarter second at a time (30 s at most), until the condition holds. */
    protected void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            phone.waitSeconds(0.25);
        }
    }

    protected void waitFor(String screen) {
        waitFor(() -> screen.equals(on()));
    }

    /** Signs in, starts the app and closes the flash popup that the home screen shows on launch. */
    protected void home() throws Exception {
        signIn();
        phone.launch();
        waitFor(() -> phone.dialog() != null);
        phone.tap("buttonOk");
    }

    /** Presses back on a screen whose back opens the home screen, and checks that it opened one home screen at most. */
    protected void backHome() {
        int before = Collections.frequency(phone.stack(), "NewDashboard");
        phone.back();
        assertTrue(Collections.frequency(phone.stack(), "NewDashboard") <= before + 1);
    }

    /** Presses a volume key, which leaves the screen open. */
    protected void pressVolumeKey() {
        String screen = on();
        phone.press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(screen, on());
    }

    /** Opens the drawer and taps an entry. */
    protected void drawer(String entry) {
        phone.tap("iv_drawerMenu");
        phone.tap(entry);
        phone.waitSeconds(1);
    }

    /** The text of a view of the foreground screen. */
    protected String text(int id) {
        return ((TextView) phone.foreground().findViewById(id)).getText().toString();
    }

    protected String extra(String name) {
        return phone.foreground().getIntent().getStringExtra(name);
    }

    protected String on() {
        return phone.foreground() == null ? "closed" : phone.foreground().getClass().getSimpleName();
    }
}
