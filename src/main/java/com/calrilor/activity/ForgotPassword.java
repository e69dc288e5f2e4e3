/*
 * Asks the server to start a password reset for an entered email address. The button handler
 * requires a filled field that passes AppValidate.isEmail before sending the forgetPassword
 * request. The reply's message is always shown, and a status of 1 opens the OTP screen. Back, up
 * and the back key just close this screen.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.AppValidate;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AbstractActivity {
    Toolbar forgot_toolbar;
    EditText forgot_password_edit_text;
    Button forgot_button;
    @Override
    public void onBackPressed() {
        // Unlike the other screens here, back returns to whatever launched this one instead of
        // opening the dashboard.
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The key is not consumed: after finish, super still handles it.
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.forgot_button:
                String forgot_email = forgot_password_edit_text.getText().toString();
                // An empty field gets its own message; only a filled field has its format checked
                // by AppValidate.isEmail.
                if (forgot_password_edit_text.getText().toString().length() == 0) {
                    forgot_password_edit_text.setError("Enter Email Address");
                    forgot_password_edit_text.requestFocus();
                }
                else
                    {
                    boolean emailValidation = AppValidate.isEmail(forgot_email);
                    if (emailValidation)
                    {
                        CallApi api = new CallApi(API.forgetPassword);
                        api.addReqParams("email", forgot_email);
                        processCallApi(api);

                    }
                    else {

                        forgot_password_edit_text.setError("Enter Email Correct Address");
                        forgot_password_edit_text.requestFocus();
                        // Returning here instead of reaching break has the same effect: nothing is
                        // sent.
                        return;
                    }

                }
                break;
        }
    }

    @Override
    protected void onApiCallSuccess(Object object, CallApi api) {

        // Replies to any other request are ignored here.
        if (API.forgetPassword.method.equals(api.networkActivity.method))
        {
            if (object != null) {
                try {
                    JSONObject jObject = new JSONObject(object.toString());
                    int status = jObject.getInt("status");
                    String msg = jObject.getString("msg");
                    // The server message is shown for success and failure alike.
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    if (status == 1) {
                     // This screen is not finished, so leaving the OTP screen with back returns
                     // here.
                     Intent intent=new Intent(getApplicationContext(),OtpScreenForgot.class);
                     startActivity(intent);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        forgot_toolbar=findViewById(R.id.forgot_toolbar);
        forgot_password_edit_text=findViewById(R.id.forgot_password_edit_text);
        forgot_button= findViewById(R.id.forgot_button);
        setSupportActionBar(forgot_toolbar);
        enableBackAndSetTitle(R.string.title_forgot_password);
        // Only the button gets a click listener, so onViewClick only sees its id.
        forgot_button.setOnClickListener(this);
    }
}
