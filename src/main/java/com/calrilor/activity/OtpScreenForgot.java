/*
 * Verification step of password recovery. The user either submits a typed verification code or
 * asks for a new code by entering an email in a dialog. Both requests go through processCallApi,
 * and each reply arrives in onApiCallSuccess, which tells them apart by comparing the request's
 * method with the API constant it was built from. A code check with status 1 opens
 * CreatePasswordForgot with the code as extra "code" and closes this screen. A resend shows its
 * message only when it fails. The back key, the up arrow and system back all finish the screen.
 */
package com.calrilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.AppValidate;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpScreenForgot extends AbstractActivity
{
    Button otp_button_forgot;
    EditText otp_text_forgot;
    TextView resend_forgot;

    /**
     * Last code text read from the input; it is written on submit and again when a successful
     * check response arrives.
     */
    String otpTextForgot;
    Toolbar forgot_toolbar;
    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Finishes on the back key but still hands the event to super, so default back handling
        // runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.otp_button_forgot:


                otpTextForgot = otp_text_forgot.getText().toString();

                // An empty field is rejected locally with an inline error and focus, and no
                // request is sent.
                if(otp_text_forgot.getText().toString().length()==0)
                {
                    otp_text_forgot.setError("Enter OTP");
                    otp_text_forgot.requestFocus();
                }
              else
                {
                    CallApi callApi = new CallApi(API.presetcodePassword);
                    // The server receives the code under the parameter name "verificationcode".
                    callApi.addReqParams("verificationcode", otpTextForgot);
                    processCallApi(callApi);
                }

                break;

            case R.id.resend_forgot:
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View promptView = layoutInflater.inflate(R.layout.user_input_dialog_box,null);
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setView(promptView);
                final EditText for_email = promptView.findViewById(R.id.popup_email);
                // With setCancelable(false), the dialog can be left only through Send or Cancel,
                // not by pressing back or tapping outside it.
                alert.setCancelable(false).setPositiveButton("Send", (dialog, id) ->
                {
                    String fEmail = for_email.getText().toString();

                    // Checks run in order: emptiness first, then the AppValidate.isEmail format
                    // check. Only an address that passes both is sent as "email" to the resend
                    // endpoint.
                    if(for_email.getText().toString().length()==0)
                    {
                        for_email.setError("Enter Email");
                        for_email.requestFocus();
                    }
                    else if(!AppValidate.isEmail(fEmail))
                    {
                        for_email.setError("Enter Correct Mobile Number");
                        for_email.requestFocus();
                    }
                    else
                    {
                        CallApi callApi = new CallApi(API.resendVerificationCode);
                        callApi.addReqParams("email", fEmail);
                        processCallApi(callApi);
                    }

                }).setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
                AlertDialog alert11 = alert.create();
                alert11.show();
                break;
        }

    }
    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi)
    {
        // Replies are routed by the method of the originating CallApi. A reply whose method
        // matches neither constant, or a null response, produces no effect.
        if (API.presetcodePassword.method.equals(callApi.networkActivity.method))
        {
            if(response!=null)
            {

                try {
                    JSONObject responseObj = new JSONObject(response.toString());
                    // getInt and getString throw JSONException when "status" or "msg" is missing.
                    // The catch below then skips both the toast and the navigation, leaving the
                    // user on this screen.
                    Integer status = responseObj.getInt("status");
                    String msg = responseObj.getString("msg");
                    toast(msg);
                    if (status == 1) {
                        Intent intent = new Intent(getApplicationContext(), CreatePasswordForgot.class);
                        Bundle extras = new Bundle();
                        // The field is read again here instead of reusing the value that was sent,
                        // so the extra carries whatever the field holds when the reply arrives.
                        otpTextForgot = otp_text_forgot.getText().toString();
                        extras.putString("code", otpTextForgot);
                        intent.putExtras(extras);
                        startActivity(intent);
                        // Finishing here removes the code screen, so going back from
                        // CreatePasswordForgot does not return to it.
                        finish();

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (API.resendVerificationCode.method.equals(callApi.networkActivity.method))
        {
            if(response!=null)
            {

                try {
                    JSONObject responseObj = new JSONObject(response.toString());
                    Integer status = responseObj.getInt("status");
                    String msg = responseObj.getString("msg");

                    // Only failures are reported to the user
                    if(status!=1)
                    {
                        toast(msg);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_screen_forgot);
        otp_button_forgot=findViewById(R.id.otp_button_forgot);
        otp_text_forgot=findViewById(R.id.otp_text_forgot);
        resend_forgot=findViewById(R.id.resend_forgot);

        forgot_toolbar=findViewById(R.id.forgot_toolbar_otp);
        setSupportActionBar(forgot_toolbar);
        enableBackAndSetTitle(R.string.title_verfication);

        // Registers this activity as the click listener for both the submit button and the resend
        // text, whose ids onViewClick switches on.
        otp_button_forgot.setOnClickListener(this);
        resend_forgot.setOnClickListener(this);

    }
}
