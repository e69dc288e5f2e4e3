/*
 * Lets the user set a new password after a forgotten-password flow, using a verification code
 * passed in the code extra. Tapping create_pswrd validates the two fields in onViewClick and, if
 * they pass, sends resetPassword with the code and the new password. onApiCallSuccess shows the
 * server's msg and, on status 1, opens LoginScreen and closes this screen.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePasswordForgot extends AbstractActivity {
    EditText new_pass, conf_pass;
    Button create_pswrd;
    Toolbar forgot_toolbar_createpsw;
    /**
     * Captured from the fields on each tap of create_pswrd, before validation.
     */
    String newPsw, confPsw;

    /**
     * Stays null when the activity has no extras or no code entry.
     */
    String code;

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

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes this screen and still passes the event to the default
            // handling.
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password_forgot);
        new_pass = findViewById(R.id.new_pass);
        conf_pass = findViewById(R.id.conf_pass);
        create_pswrd = findViewById(R.id.create_pswrd);
        forgot_toolbar_createpsw = findViewById(R.id.forgot_toolbar_createpsw);
        setSupportActionBar(forgot_toolbar_createpsw);
        enableBackAndSetTitle(R.string.title_reset_password);
        // Taps reach onViewClick, which acts only on the create_pswrd id.
        create_pswrd.setOnClickListener(this);


        Bundle extra = getIntent().getExtras();

        if (extra != null) {

            code = extra.getString("code");
        }


    }

    @Override
    protected void onViewClick(View view) {

        int vId = view.getId();
        if (vId == R.id.create_pswrd) {
            newPsw = new_pass.getText().toString();
            confPsw = conf_pass.getText().toString();
            // Checks run in order and stop at the first failure, which marks that field and
            // focuses it without sending a request; e.g. new "abc" and confirm "abd" pass both
            // emptiness checks and fail the match.
            if (new_pass.getText().toString().length() == 0) {
                new_pass.setError("Enter  Password");
                new_pass.requestFocus();
            } else if (conf_pass.getText().toString().length() == 0) {
                conf_pass.setError("Enter Confirm Password");
                conf_pass.requestFocus();
            } else if (!newPsw.equals(confPsw)) {
                new_pass.setError("Password Not match");
                new_pass.requestFocus();
            } else {
                CallApi api = new CallApi(API.resetPassword);
                api.addReqParams("verificationcode", code);
                api.addReqParams("password", newPsw);

                processCallApi(api);
            }
        }

    }

    @Override
    protected void onApiCallSuccess(Object object, CallApi callApi) {
        // Only responses whose method matches resetPassword's are handled.
        if (API.resetPassword.method.equals(callApi.networkActivity.method)) {

            if (object != null) {
                try {
                    JSONObject jobject = new JSONObject(object.toString());

                    int status = jobject.getInt("status");
                    String msg = jobject.getString("msg");

                    // The msg is shown whatever the status.
                    toast(msg);


                    // On any other status the user stays here to try again.
                    if (status == 1) {
                        Intent intent = new Intent(getApplicationContext(), LoginScreen.class);
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
