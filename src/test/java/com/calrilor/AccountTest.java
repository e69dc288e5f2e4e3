/*
 * Runs the account screens through the helpers of AppTestBase. Each test signs in or goes home,
 * acts through the drawer and taps, then checks the foreground screen, the toast, the student
 * record on the portal server and the MyPrefs preferences.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J8: profile, password, logout and the session check on resume. */
public class AccountTest extends AppTestBase {

    /**
     * This is the same preference file that signIn fills, so the checks read what the app itself
     * stored.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Reads the error set on an EditText of the screen currently in front.
     */
    private CharSequence error(int id) {
        return ((EditText) phone.foreground().findViewById(id)).getError();
    }

    @Test
    public void editProfileStoresNameAndAddress() throws Exception {
        home();
        // The server's own JSONObject is kept, so later reads of it show what the app's update
        // call wrote.
        JSONObject student = portal.students.get("1");
        drawer("My Profile");
        assertEquals("EditProfile", on());
        assertEquals("Demo Student", text(R.id.edt_name));
        // the portal's groups are listed to choose from
        phone.tap("edit_group_spinner");
        phone.tap("SSC");
        assertEquals("SSC", ((Spinner) phone.foreground().findViewById(R.id.edit_group_spinner)).getSelectedItem());
        phone.type("edt_name", "Asha Verma");
        phone.type("edit_address", "4 Lake Road, Pune");
        phone.tap("Update");
        // waitFor gives up quietly after 30 seconds, so when the screen never returns it is the
        // assertions below that fail.
        waitFor(() -> "NewDashboard".equals(on()));
        assertEquals("Profile updated", phone.toast());
        assertEquals("Asha Verma", student.getString("name"));
        assertEquals("4 Lake Road, Pune", student.getString("address"));
        assertEquals("Asha Verma", prefs().getString("name", ""));
        assertEquals("4 Lake Road, Pune", prefs().getString("address", ""));
        // The dashboard header fills in the name after it reopens, so the test waits for that text
        // before asserting it.
        waitFor(() -> phone.screen().contains("iv_name AppCompatTextView \"Asha Verma\""));
        assertTrue(phone.screen().contains("iv_name AppCompatTextView \"Asha Verma\""));

        // an empty name is refused on the screen
        drawer("My Profile");
        phone.type("edt_name", "");
        phone.tap("Update");
        // The expected message has two spaces, exactly as the app writes it.
        assertEquals("Enter  Name", String.valueOf(error(R.id.edt_name)));
        assertEquals("EditProfile", on());
        // The server still holds the earlier name, which shows the empty name was never sent.
        assertEquals("Asha Verma", student.getString("name"));
    }

    @Test
    public void changePasswordStoresTheNewPassword() throws Exception {
        home();
        JSONObject student = portal.students.get("1");
        drawer("Change Password");
        assertEquals("ChangePassword", on());
        // the confirmation must match before anything is sent
        phone.type("new_password", "secret42");
        phone.type("confirm_password", "secret24");
        phone.tap("Submit");
        // Mismatched passwords put the error on the confirm field, and the server's password stays
        // unchanged.
        assertEquals("Enter confirm Password", String.valueOf(error(R.id.confirm_password)));
        phone.type("confirm_password", "secret42");
        phone.tap("Submit");
        // The test waits on the server record and not the screen, then gives the app half a second
        // to show its toast.
        waitFor(() -> "secret42".equals(student.optString("password")));
        phone.waitSeconds(0.5);
        assertEquals("Password changed", phone.toast());
        assertEquals("secret42", student.getString("password"));
    }

    @Test
    public void logoutClearsTheSignInAndOpensLogin() throws Exception {
        home();
        drawer("Logout");
        assertEquals("Are you sure you want to logout?", ((TextView) phone.dialog().findViewById(android.R.id.message)).getText().toString());
        // Answering No closes the dialog and leaves the sign-in in place.
        phone.tap("No");
        assertNull(phone.dialog());
        assertEquals("NewDashboard", on());
        drawer("Logout");
        phone.tap("Yes");
        assertEquals("LoginScreen", on());
        // After Yes, id and auth_token read as empty, so the stored sign-in is gone.
        assertEquals("", prefs().getString("id", ""));
        assertEquals("", prefs().getString("auth_token", ""));
    }

    @Test
    public void inactiveStudentIsSignedOutOnResume() throws Exception {
        signIn();
        // signIn leaves a valid token, and setting status to 0 on the server alone is what makes
        // the check on resume sign the student out.
        portal.students.get("1").put("status", "0");
        phone.launch();
        waitFor(() -> "LoginScreen".equals(on()));
        assertEquals("LoginScreen", on());
        assertEquals("Your session is expire, please  login again.", phone.toast());
        assertEquals("", prefs().getString("auth_token", ""));
    }
}
