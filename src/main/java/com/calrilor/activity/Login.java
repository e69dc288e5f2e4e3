/*
 * Collects a login id and password and sends them to API.login when the submit button is pressed.
 * onCreate inflates a_login through onCreateExtra and asks for the phone state permission. It then
 * registers this activity as the submit button's click listener, so clicks reach onViewClick. The
 * reply is expected to be a Map whose "USER" entry is turned into a User and whose "ACCESS_TOKEN"
 * entry is a String. getUniqueIMEIId is called once the permission is held, either right away or
 * from the permission result.
 */
package com.calrilor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calrilor.R;
import com.calrilor.co.User;
import com.calrilor.common.AppController;
import com.calrilor.common.AppUtilities;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import java.util.Map;

/**
 * Login form that posts to API.login. On success it saves the returned user in the database,
 * stores the access token in preferences, and opens NewDashboard.
 */
public class Login extends AbstractActivity {
    private static final String TAG = "Login";

    EditText loginIdET, passwordET;

    @Override
    protected void onViewClick(View v) {
        // Only the submit button acts. The fields are sent exactly as typed, with no check for
        // empty text.
        if (v.getId() == R.id.submit) {
            CallApi api = new CallApi(API.login);
            api.addReqParams("loginId", loginIdET.getText().toString());
            api.addReqParams("password", passwordET.getText().toString());
            processCallApi(api);
        }
    }

    @Override
    protected void onApiCallSuccess(final Object responseObj, final CallApi callApi) {
        // Replies to any other method are ignored.
        if (API.login.method.equals(callApi.networkActivity.method)) {
            // The reply must be a Map, otherwise this cast throws ClassCastException.
            Map<String, Object> m = (Map) responseObj;
            // Writing the "USER" entry back to JSON and reading it again lets Gson turn a generic
            // map into the typed User.
            String userJson = AppController.gson.toJson(m.get("USER"));
            User user = AppController.gson.fromJson(userJson, User.class);
            user.saveInDB();

            // Stored as "auth_token", the token every later call sends.
            AppUtilities.writeToPref("auth_token", (String) m.get("ACCESS_TOKEN"));
            startActivity(new Intent(this, NewDashboard.class));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateExtra(R.layout.a_login);


        CheckPermissionAndStartIntent();

        loginIdET = findViewById(R.id.loginid);
        passwordET = findViewById(R.id.password);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    private void CheckPermissionAndStartIntent() {
        // The test is true whenever the permission is not granted. Request code 1 matches the
        // check in onRequestPermissionsResult.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED)) {
            // Do not have permissions, request them now
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            getUniqueIMEIId(Login.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored. A denial leaves the form fully usable
        // without a device id.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getUniqueIMEIId(Login.this);
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // permission denied
            }
            return;
        }
    }

    // Returns the device IMEI, falling back to the serial number when none is available
    public static String getUniqueIMEIId(Context context) {
        // There are three kinds of result: the id or serial, an empty string without the
        // permission, or "not_found" when the lookup throws.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            String imei_code = telephonyManager.getDeviceId();
            Log.e("imei", "=" + imei_code);
            if (imei_code != null && !imei_code.isEmpty()) {
                return imei_code;
            } else {
                return Build.SERIAL;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "not_found";
    }


}
