/*
 * Logs a student in by phone number. onCreate hides the keyboard, opens the "MyPrefs" preferences
 * and sends every button's click to onClick. It also starts a Firebase instance-token fetch that
 * stores the token under "token", and asks for phone state permission so mac_address can hold the
 * id from getUniqueIMEIId. The login button checks for a 10-character number, then posts the
 * phone, the push token, device type "A" and mac_address to API.login_rdx. Status 1 copies the
 * returned Student fields into MyPrefs and opens StudentVerification with "from" and "mobile"
 * extras. Status 2 shows the message and opens StudentVerification with no extras. Any other
 * status only shows the message.
 */
package com.calrilor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONObject;

public class LoginScreen extends AbstractActivity {
    TextView forgot_password;
    private EditText loginName;
    public SharedPreferences sharedpreferences;
    /**
     * LatestNewsActivity reads the "id" that this screen writes into the same preferences file.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * mac_address stays null until the phone state permission is held and getUniqueIMEIId has run.
     */
    String loginId,mac_address;
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The back key finishes the screen and is also passed on to the superclass rather than
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onApiCallSuccess(final Object responseObj, CallApi callApi) {

        // Only login_rdx replies with a body are handled. Everything else is ignored.
        if (API.login_rdx.method.equals(callApi.networkActivity.method)) {
            if (responseObj != null) {
                // The editor is opened before parsing, but nothing reaches the stored preferences
                // unless apply below is reached.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                try {

                    JSONObject jsonObject = new JSONObject(responseObj.toString());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("msg");
                    if (status == 1) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // Every key read below must exist in data.Student. If one is missing,
                        // getString throws before apply, so none of the values are saved and the
                        // screen does not move on.
                        JSONObject Student = jsonObject1.getJSONObject("Student");
                        editor.putString("id",Student.getString("id"));
                        editor.putString("email",Student.getString("email"));
                        editor.putString("name",Student.getString("name"));
                        editor.putString("address",Student.getString("address"));
                        editor.putString("phone",Student.getString("phone"));
                        editor.putString("guardian_phone",Student.getString("guardian_phone"));
                        editor.putString("enroll",Student.getString("enroll"));
                        editor.putString("photo",Student.getString("photo"));
                        editor.putString("status",Student.getString("status"));
                        editor.putString("reg_code",Student.getString("reg_code"));
                        editor.putString("reg_status",Student.getString("reg_status"));
                        editor.putString("expiry_days",Student.getString("expiry_days"));
                        editor.putString("renewal_date",Student.getString("renewal_date"));
                        editor.putString("presetcode",Student.getString("presetcode"));
                        editor.putString("public_key",Student.getString("public_key"));
                        editor.putString("private_key",Student.getString("private_key"));
                        editor.putString("created",Student.getString("created"));
                        editor.putString("modified",Student.getString("modified"));
                        // The auth token is saved alongside the rest of the profile under
                        // "auth_token".
                        editor.putString("auth_token",Student.getString("auth_token"));
                        editor.putString("last_login",Student.getString("last_login"));
                        // apply makes the values visible at once to readers of the same
                        // preferences and writes them to disk in the background.
                        editor.apply();
                        // StudentVerification gets "from" set to "Login" and the phone number as
                        // "mobile".
                        Intent intent = new Intent(getApplicationContext(), StudentVerification.class);
                        intent.putExtra("from", "Login");
                        intent.putExtra("mobile", Student.getString("phone"));
                        startActivity(intent);
                        finish();
                    }


                    else if (status == 2) {

                        Toast.makeText(LoginScreen.this, message, Toast.LENGTH_SHORT).show();
                        // For status 2 the verification screen opens with no extras, unlike the
                        // status 1 path.
                        startActivity(new Intent(getApplicationContext(), StudentVerification.class));
                        finish();

                    } else {
                        Toast.makeText(LoginScreen.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse failure ends here and is only printed, so the user sees no
                    // message.
                    e.printStackTrace();

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        // Keeps the soft keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        loginName = findViewById(R.id.login_username);
        Button mLoginBtn = findViewById(R.id.login_button);
        RelativeLayout toReg = findViewById(R.id.login_to_register);
       forgot_password = findViewById(R.id.forgot_password);
        TextView txtSignUp=findViewById(R.id.txtSignUp);
        mLoginBtn.setOnClickListener(this);


        toReg.setOnClickListener(this);
        forgot_password.setOnClickListener(this);
        txtSignUp.setOnClickListener(this);
        // Store the push token so it can be sent along with the login request
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    // On failure the error is only logged, and any token saved on an earlier run
                    // stays in place.
                    if (!task.isSuccessful()) {
                        Log.w("Splash", "getInstanceId failed", task.getException());
                        return;
                    } else {

                        // The listener runs after the fetch completes, so a login tapped before
                        // then sends the empty default as the device token.
                        String token = task.getResult().getToken();



                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("token", token);
                        editor.apply();
                    }

                });
        // Runs after the click listeners are set, so the form works while the permission prompt is
        // open.
        CheckPermissionAndStartIntent();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The register row and the sign-up text both open RegistrationScreen.
            case R.id.login_to_register:
            case R.id.txtSignUp:
                 startActivity(new Intent(getApplicationContext(), RegistrationScreen.class));
                break;
            case R.id.login_button:
                loginId = loginName.getText().toString();
                // Length is measured on the raw text, spaces included. "12345 6789" has 10
                // characters and passes, while "123456789" has 9 and is rejected.
                if (loginName.getText().toString().length() == 0) {
                    loginName.setError("Enter Phone Number");
                    loginName.requestFocus();
                }else if (loginName.getText().toString().length()!=10){
                    loginName.setError("Enter Valid Phone Number");
                    loginName.requestFocus();
                } else {
                    SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The token is read at click time, so it reflects whatever the Firebase
                    // listener has stored by then.
                    String device_token = sharedPreferences.getString("token", "");
                    editor.apply();
                    CallApi callApi = new CallApi(API.login_rdx);
                    callApi.addReqParams("phone", loginId);
                    callApi.addReqParams("device_token", device_token);
                    callApi.addReqParams("device_type", "A");
                    // device_id carries the same push token that is sent as device_token.
                    callApi.addReqParams("device_id", device_token);
                    // mac_address holds the IMEI or serial string from getUniqueIMEIId, "" or
                    // "not_found", or null if the permission step has not yet set it.
                    callApi.addReqParams("mac_address", mac_address);
                    processCallApi(callApi);
                }
                break;
            case R.id.forgot_password:
                startActivity(new Intent(getApplicationContext(), ForgotPassword.class));
                break;
        }
    }

    @Override
    public void onApiCallError(CallApi callApi, String e) {
        // Errors get the superclass handling first and are then printed to standard output.
        super.onApiCallError(callApi, e);
        System.out.println(e);
    }

    private void CheckPermissionAndStartIntent() {
        // A missing permission triggers the request with code 1. Otherwise mac_address is filled
        // straight away.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED)) {
            // Do not have permissions, request them now
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
             mac_address = getUniqueIMEIId(LoginScreen.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 is handled. A grant fills mac_address, and a denial or cancelled request
        // leaves it null.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                 mac_address = getUniqueIMEIId(LoginScreen.this);
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // permission denied
            }
            return;
        }
    }


    // Returns the device IMEI, falling back to the serial number when none is available
    public static String getUniqueIMEIId(Context context) {
        // Returns "" without the permission, the device id or Build.SERIAL when the id is null or
        // empty, and "not_found" if anything throws.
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
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return "not_found";
    }

}
