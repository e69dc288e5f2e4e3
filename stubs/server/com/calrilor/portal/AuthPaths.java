// Part of the stand-in for the exam portal's server, which cannot be had here (see PortalServer).
package com.calrilor.portal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import static com.calrilor.portal.PortalServer.fail;
import static com.calrilor.portal.PortalServer.ok;

/**
 * Sign-up, phone sign-in with a verification code, password reset, profile, session checks and
 * push messages. Codes are "sent" through PortalServer.sendMessage only.
 */
class AuthPaths {

    private static final Random RANDOM = new Random();
    private static final String[] PROFILE = {"id", "email", "name", "address", "guardian_phone", "enroll", "photo",
            "status", "reg_status", "expiry_days", "renewal_date", "public_key", "private_key", "created", "modified", "auth_token", "last_login"};

    static void register(PortalServer s) {
        s.student("organization", false, (body, student) -> ok(s.data.getJSONObject("organization")));

        s.student("checkstudentstatus", true, (body, student) ->
                ok(null).put("is_user_active", "1".equals(student.optString("status")) ? "1" : "0"));

        s.student("login", false, (body, student) -> {
            JSONObject st = find(s, "mobile", body.optString("phone"));
            if (st == null) {
                return fail("This mobile number is not registered");
            }
            if (!"1".equals(st.optString("status"))) {
                return fail("Your account is inactive");
            }
            sendCode(s, st);
            st.put("auth_token", newToken()).put("last_login", now())
                    .put("device_token", body.optString("device_token"));
            return ok("Verification code sent to your mobile", new JSONObject().put("Student", profile(st)));
        });

        s.student("groupsList", false, (body, student) ->
                ok(null).put("action", "groupsList").put("list", s.data.getJSONArray("groups")));

        s.student("registration", false, (body, student) -> {
            String mobile = body.optString("phone"), email = body.optString("email");
            if (find(s, "mobile", mobile) != null || find(s, "email", email) != null) {
                return fail("This mobile number or e-mail is already registered").put("action", "registration");
            }
            JSONObject st = new JSONObject().put("id", s.newId()).put("name", body.optString("name"))
                    .put("email", email).put("mobile", mobile).put("password", body.optString("password"))
                    .put("address", body.optString("address"))
                    // the app sends the picked ids as a list's text, e.g. "[3, 7]"
                    .put("group_id", body.optString("group_name").replaceAll("[\\[\\] ]", ""))
                    .put("device_token", body.optString("device_token")).put("auth_token", "").put("verify", "no")
                    .put("status", "1").put("reg_status", "0").put("created", now()).put("modified", now())
                    .put("pending_messages", new JSONArray());
            s.students.put(st.getString("id"), st);
            sendCode(s, st);
            return ok("Registered, verification code sent to your mobile", new JSONObject().put("Student", profile(st)))
                    .put("action", "registration");
        });

        s.student("studentVerification", false, (body, student) -> {
            String code = body.optString("reg_code");
            // after registration the app has no token yet, so the code itself names the student
            JSONObject st = student != null ? student : find(s, "reg_code", code);
            if (st == null || code.isEmpty() || !code.equals(st.optString("reg_code"))) {
                return fail("Invalid verification code").put("action", "studentVerification");
            }
            st.put("verify", "yes").put("reg_status", "1").put("reg_code", "");
            return ok("Mobile number verified", null).put("action", "studentVerification");
        });

        s.student("resendVerificationCode", false, (body, student) -> {
            String to = body.optString("email");
            JSONObject st = find(s, "mobile", to);
            if (st != null) {
                sendCode(s, st);
                return ok("Verification code sent", null);
            }
            // the forgot-password screen sends an e-mail: a new reset code
            st = find(s, "email", to);
            if (st == null) {
                return fail("This e-mail or mobile number is not registered");
            }
            sendResetCode(s, st);
            return ok("Reset code sent", null);
        });

        s.student("forgetPassword", false, (body, student) -> {
            JSONObject st = find(s, "email", body.optString("email"));
            if (st == null) {
                return fail("This e-mail is not registered");
            }
            sendResetCode(s, st);
            return ok("A reset code has been sent to your e-mail", null);
        });

        s.student("presetcodePassword", false, (body, student) ->
                find(s, "presetcode", body.optString("verificationcode")) == null
                        ? fail("Invalid reset code") : ok("Code verified", null));

        s.student("resetPassword", false, (body, student) -> {
            JSONObject st = find(s, "presetcode", body.optString("verificationcode"));
            if (st == null || body.optString("password").isEmpty()) {
                return fail("Invalid reset code");
            }
            st.put("password", body.getString("password")).put("presetcode", "").put("modified", now());
            return ok("Password changed, please login", null);
        });

        s.path("/cmn_login", false, (body, student) -> {
            String id = body.optString("loginId");
            JSONObject st = find(s, "mobile", id);
            if (st == null) {
                st = find(s, "email", id);
            }
            if (st == null || !st.optString("password").equals(body.optString("password"))) {
                return fail("Invalid login id or password");
            }
            String token = newToken();
            st.put("auth_token", token).put("last_login", now());
            JSONObject user = new JSONObject();
            for (String k : new String[]{"id", "name", "email", "address", "photo"}) {
                user.put(k, st.optString(k));
            }
            return new JSONObject().put("USER", user.put("phone", st.optString("mobile"))).put("ACCESS_TOKEN", token);
        });

        s.student("editProfile", true, (body, student) -> {
            if (body.optString("name").isEmpty()) {
                return fail("Enter name").put("data", new JSONObject());
            }
            student.put("name", body.getString("name")).put("address", body.optString("address")).put("modified", now());
            return ok("Profile updated", new JSONObject().put("id", student.getString("id"))
                    .put("name", student.getString("name")).put("address", student.getString("address")));
        });

        s.student("changePass", true, (body, student) -> {
            String pass = body.optString("password");
            if (pass.isEmpty() || !pass.equals(body.optString("con_password"))) {
                return fail("Passwords do not match");
            }
            student.put("password", pass).put("modified", now());
            return ok("Password changed", null);
        });

        s.path("/cmn_fcmAndroidTokenRefresh", true, (body, student) -> {
            student.put("device_token", body.optString("regToken"));
            return ok("Token saved", null);
        });

        s.path("/cmn_fetchUserAndroidPendingMsg", true, (body, student) -> {
            JSONArray list = student.optJSONArray("pending_messages");
            // handed over once: delivered messages leave the pending list
            student.put("pending_messages", new JSONArray());
            return new JSONObject().put("status", 1).put("messageList", list == null ? new JSONArray() : list);
        });
    }

    private static JSONObject find(PortalServer s, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JSONObject st : s.students.values()) {
            if (value.equals(st.optString(key))) {
                return st;
            }
        }
        return null;
    }

    /** The profile the sign-in screens store; codes go only by SMS or e-mail, never in a reply. */
    private static JSONObject profile(JSONObject st) throws JSONException {
        JSONObject p = new JSONObject();
        for (String k : PROFILE) {
            p.put(k, st.optString(k));
        }
        return p.put("phone", st.optString("mobile")).put("reg_code", "").put("presetcode", "");
    }

    private static void sendCode(PortalServer s, JSONObject st) throws JSONException {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        st.put("reg_code", code);
        s.sendMessage(st.optString("mobile"), "Your verification code is " + code);
    }

    private static void sendResetCode(PortalServer s, JSONObject st) throws JSONException {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.put("presetcode", code);
        s.sendMessage(st.optString("email"), "Your password reset code is " + code);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
