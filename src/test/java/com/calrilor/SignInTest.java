/*
 * Drives the sign-in screens from the launcher and checks both the phone's stored preferences and
 * the portal's records. toLogin launches the app, waits out the splash and taps Allow, so each
 * flow after it starts on LoginScreen. code reads the codes the server put in its outbox, error
 * reads an EditText's error text, and typeCode enters a four-digit code one digit per box and
 * submits it. Login by id and password is built directly with Robolectric, and cmnLogin checks
 * passwords against the server without the app.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.calrilor.activity.Login;
import com.calrilor.activity.NewDashboard;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J2-J5: phone login, registration, the verification code and password recovery. */
public class SignInTest extends AppTestBase {

    private SharedPreferences prefs() {
        // This is the app's own MyPrefs file, read through the test's application context; the
        // tests read auth_token, token, id, email and verify from it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** The last code the server sent to a mobile number or e-mail. */
    private String code(String to) {
        String last = null;
        // The whole outbox is scanned so the latest code wins; null means nothing went to that
        // address.
        for (String m : portal.outbox) {
            if (m.startsWith(to + ": ")) {
                // The greedy ".* " removes everything up to the last space, so only the code at
                // the end of the message is kept.
                last = m.replaceAll(".* ", "");
            }
        }
        return last;
    }

    private String error(String id) {
        // The field is looked up by resource name in the foreground screen's package, so id is the
        // layout's view id as text.
        EditText field = phone.foreground().findViewById(phone.foreground().getResources()
                .getIdentifier(id, "id", phone.foreground().getPackageName()));
        // null when the field shows no error.
        return field.getError() == null ? null : field.getError().toString();
    }

    private void toLogin() {
        phone.launch();
        // the splash holds 3 s of the phone's clock; the first start of a run is slower
        for (int i = 0; i < 10 && !"LoginScreen".equals(on()); i++) {
            phone.waitSeconds(1);
        }
        // Allow is tapped once the loop ends, whether or not LoginScreen showed within the ten
        // seconds.
        phone.tap("Allow");
    }

    private void typeCode(String code) {
        String[] boxes = {"password", "password1", "password2", "password3"};
        // Each of the four characters goes into its own box; a code shorter than four characters
        // throws StringIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            phone.type(boxes[i], code.substring(i, i + 1));
        }
        phone.tap("otp_button");
        // One second gives the app's verify request time to finish before callers check the toast
        // or the screen.
        phone.waitSeconds(1);
    }

    @Test
    public void phoneLoginStoresProfileAndOpensVerification() throws Exception {
        // The keys are set on the server first, so the login reply carries them and the test can
        // see them reach the preferences.
        portal.students.get("1").put("public_key", "pub-1").put("private_key", "priv-1");
        toLogin();
        phone.type("login_username", "9876543210");
        phone.tap("login_button");
        phone.waitSeconds(1);
        assertEquals("StudentVerification", on());
        JSONObject student = portal.students.get("1");
        assertEquals(student.getString("auth_token"), prefs().getString("auth_token", ""));
        assertEquals("student@exam-portal.example", prefs().getString("email", ""));
        assertEquals("pub-1", prefs().getString("public_key", ""));
        assertEquals("priv-1", prefs().getString("private_key", ""));
        // The device token goes the other way: the app stores it and sends it, and the server
        // record must match it.
        assertEquals(prefs().getString("token", ""), student.getString("device_token"));
        // Exactly four digits, matching the four boxes that typeCode fills.
        assertTrue(code("9876543210").matches("\\d{4}"));
    }

    @Test
    public void phoneLoginRefusesEmptyShortAndUnknownNumbers() {
        toLogin();
        // An empty field and a five-digit number are refused with field errors before the
        // unregistered ten-digit number is tried.
        phone.tap("login_button");
        assertEquals("Enter Phone Number", error("login_username"));
        phone.type("login_username", "98765");
        phone.tap("login_button");
        assertEquals("Enter Valid Phone Number", error("login_username"));
        phone.type("login_username", "9000000000");
        phone.tap("login_button");
        phone.waitSeconds(1);
        // The unregistered number is refused with the server's message, and no code goes out, so
        // the outbox stays empty.
        assertEquals("This mobile number is not registered", phone.toast());
        assertEquals("LoginScreen", on());
        assertTrue(portal.outbox.isEmpty());
    }

    @Test
    public void verificationChecksTheCodeResendsAndOpensDashboard() throws Exception {
        toLogin();
        phone.type("login_username", "9876543210");
        phone.tap("login_button");
        phone.waitSeconds(1);
        // Submitting with the boxes empty gives a toast and the app stays on verification.
        phone.tap("otp_button");
        assertEquals("Enter OTP", phone.toast());
        String first = code("9876543210");
        // The wrong code is built from the first: 1111 when the first is 0000, otherwise 0000, so
        // it never equals the first.
        typeCode(first.equals("0000") ? "1111" : "0000");
        assertEquals("Invalid verification code", phone.toast());
        assertEquals("StudentVerification", on());
        phone.tap("resend");
        phone.waitSeconds(1);
        // Two outbox entries: the login's code and the resend's.
        assertEquals(2, portal.outbox.size());
        String second = code("9876543210");
        // If the resend changed the code, the first code must now be refused; if the two are
        // equal, this check is skipped.
        if (!second.equals(first)) {
            typeCode(first);
            assertEquals("Invalid verification code", phone.toast());
        }
        typeCode(second);
        assertEquals("NewDashboard", on());
        // Verification is recorded on both the phone and the server; another second passes to
        // check the dashboard stays in front.
        assertEquals("yes", prefs().getString("verify", ""));
        assertEquals("yes", portal.students.get("1").getString("verify"));
        phone.waitSeconds(1);
        assertEquals("NewDashboard", on());
    }

    @Test
    public void registrationStoresStudentAndVerifies() throws Exception {
        toLogin();
        phone.tap("txtSignUp");
        phone.waitSeconds(1);
        phone.tap("group_spinner");
        // SSC is chosen from the spinner's list, and back then dismisses what the spinner opened.
        phone.tap("SSC");
        phone.back();
        phone.type("register_name", "Asha");
        phone.type("register_email_address", "asha@example.com");
        phone.type("register_password", "pass1");
        phone.type("register_address", "Pune");
        phone.type("register_mobile_no", "9123456780");
        phone.tap("register_submite");
        phone.waitSeconds(1);
        assertEquals("StudentVerification", on());
        // The student is looked up by the id the app stored, so the record found is the one just
        // created.
        JSONObject student = portal.students.get(prefs().getString("id", ""));
        assertEquals("Asha", student.getString("name"));
        // The chosen group is stored as its id, "2", and the new student starts unverified.
        assertEquals("2", student.getString("group_id"));
        assertEquals("no", student.getString("verify"));
        typeCode(code("9123456780"));
        assertEquals("NewDashboard", on());
        assertEquals("yes", student.getString("verify"));
        // the app keeps no token after registration: the calls name the student by user_id or id
        waitFor(() -> phone.dialog() != null);
        // buttonOk dismisses the dialog that appears after verification.
        phone.tap("buttonOk");
        drawer("My Profile");
        phone.type("edt_name", "Asha Rao");
        // Updating the profile name shows the calls work without a token; the server record is
        // checked once the dashboard is back.
        phone.tap("Update");
        waitFor(() -> "NewDashboard".equals(on()));
        assertEquals("Asha Rao", student.getString("name"));
    }

    @Test
    public void registrationNeedsAGroupAndANewNumber() {
        toLogin();
        phone.tap("txtSignUp");
        phone.waitSeconds(1);
        phone.type("register_name", "Ravi");
        phone.type("register_email_address", "ravi@example.com");
        phone.type("register_password", "pass2");
        phone.type("register_address", "Agra");
        // 9876543210 already belongs to the signed-in test student; the first submit stops earlier
        // because no group is selected.
        phone.type("register_mobile_no", "9876543210");
        phone.tap("register_submite");
        assertTrue(phone.screen().contains("snackbar: \"Select Group\""));
        phone.tap("group_spinner");
        phone.tap("Banking");
        phone.back();
        phone.tap("register_submite");
        phone.waitSeconds(1);
        // The server refuses the duplicate, the app stays on the form, and no student named Ravi
        // is stored.
        assertEquals("This mobile number or e-mail is already registered", phone.toast());
        assertEquals("RegistrationScreen", on());
        assertTrue(portal.students.values().stream().noneMatch(st -> "Ravi".equals(st.optString("name"))));
    }

    @Test
    public void forgotPasswordSetsTheNewPassword() throws Exception {
        toLogin();
        phone.tap("forgot_password");
        phone.type("forgot_password_edit_text", "student@exam-portal.example");
        phone.tap("forgot_button");
        phone.waitSeconds(1);
        assertEquals("OtpScreenForgot", on());
        // The e-mailed code is typed whole into one field here, unlike the four boxes used at
        // sign-up.
        phone.type("otp_text_forgot", code("student@exam-portal.example"));
        phone.tap("otp_button_forgot");
        phone.waitSeconds(1);
        assertEquals("CreatePasswordForgot", on());
        phone.type("new_pass", "fresh456");
        phone.type("conf_pass", "fresh456");
        phone.tap("create_pswrd");
        phone.waitSeconds(1);
        assertEquals("Password changed, please login", phone.toast());
        assertEquals("LoginScreen", on());
        // cmnLogin bypasses the app: the new password returns an ACCESS_TOKEN and the old one is
        // refused.
        assertTrue(cmnLogin("student@exam-portal.example", "fresh456").has("ACCESS_TOKEN"));
        assertEquals("Invalid login id or password", cmnLogin("student@exam-portal.example", "student123").getString("msg"));
    }

    @Test
    public void forgotPasswordRefusesUnknownMailWrongAndReplacedCodes() throws Exception {
        toLogin();
        phone.tap("forgot_password");
        phone.tap("forgot_button");
        // An empty address is refused on the field itself.
        assertEquals("Enter Email Address", error("forgot_password_edit_text"));
        phone.type("forgot_password_edit_text", "nobody@example.com");
        phone.tap("forgot_button");
        phone.waitSeconds(1);
        assertEquals("This e-mail is not registered", phone.toast());
        assertEquals("ForgotPassword", on());
        phone.type("forgot_password_edit_text", "student@exam-portal.example");
        phone.tap("forgot_button");
        phone.waitSeconds(1);
        String first = code("student@exam-portal.example");
        // The resend popup asks for the address again, and the second code replaces the first.
        phone.tap("resend_forgot");
        phone.type("popup_email", "student@exam-portal.example");
        phone.tap("Send");
        phone.waitSeconds(1);
        assertEquals(2, portal.outbox.size());
        String second = code("student@exam-portal.example");
        // When both codes are equal, 000000 is typed instead of the first code, so the refusal is
        // still exercised.
        phone.type("otp_text_forgot", first.equals(second) ? "000000" : first);
        phone.tap("otp_button_forgot");
        phone.waitSeconds(1);
        assertEquals("Invalid reset code", phone.toast());
        assertEquals("OtpScreenForgot", on());
        phone.type("otp_text_forgot", second);
        phone.tap("otp_button_forgot");
        phone.waitSeconds(1);
        // Mismatched passwords fail on the field, and the server's stored password stays
        // student123.
        phone.type("new_pass", "a1");
        phone.type("conf_pass", "a2");
        phone.tap("create_pswrd");
        assertEquals("Password Not match", error("new_pass"));
        assertEquals("student123", portal.students.get("1").getString("password"));
    }

    @Test
    public void idAndPasswordLoginStoresUserAndTokenAndOpensHome() throws Exception {
        // J6: nothing in the app opens Login, so the system starts it here.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.loginid)).setText("student@exam-portal.example");
        ((EditText) login.findViewById(R.id.password)).setText("student123");
        // Robolectric builds Login and runs it to resumed with both fields filled in; the click
        // sends the sign-in request.
        login.findViewById(R.id.submit).performClick();
        Intent next = null;
        // This polls up to 100 times, 50 ms apart (about 5 s), idling the main looper so the
        // request's callback runs.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
        }
        // If no activity was started, next is still null and this line throws.
        assertEquals(NewDashboard.class.getName(), next.getComponent().getClassName());
        assertEquals(portal.students.get("1").getString("auth_token"), prefs().getString("auth_token", ""));
        assertEquals("Demo Student", prefs().getString("name", ""));
    }

    /** Signs in at the server's cmn_login as Login does. */
    private JSONObject cmnLogin(String id, String password) throws Exception {
        // The body posted is a JSON object with loginId and password, and the whole reply body is
        // parsed as one JSON object.
        HttpURLConnection http = (HttpURLConnection) new URL(portal.baseDomain() + "/cmn_login").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(new JSONObject().put("loginId", id).put("password", password).toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
