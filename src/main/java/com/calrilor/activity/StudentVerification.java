/*
 * Verifies a student by a code typed across four single-character fields. The launching extras
 * supply id, reg_code, from and mobile; mobile must be present and at least ten characters long,
 * because onCreate masks it for display. Text watchers move focus forward as each character is
 * typed and back when a later field is cleared. The verify button joins the four fields and posts
 * them to the student verification API. A status of 1 marks the user as verified and logged in,
 * which is the verify key SplashScreen checks, and opens NewDashboard.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentVerification extends AbstractActivity {

    public SharedPreferences sharedpreferences;

    public static final String MyPREFERENCES = "MyPrefs" ;
    EditText password,password1,password2,password3;
    Button otp_button;
    TextView resend,tv_moblile;
    String id,reg_code,strFinal,strOne,strTwo,strThree,strFour,otpText,from,mobile;
    Toolbar otp_tool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_screen);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Bundle bd = getIntent().getExtras();
        if(bd != null) {
            id = (String)bd.get("id");
            reg_code = (String)bd.get("reg_code");
            from = (String)bd.get("from");
            mobile = (String)bd.get("mobile");

        }
        otp_button = findViewById(R.id.otp_button);
        resend = findViewById(R.id.resend);
        tv_moblile = findViewById(R.id.tv_moblile);

        otp_tool = findViewById(R.id.otp_tool);
        password = findViewById(R.id.password);
        password1 = findViewById(R.id.password1);
        password2 = findViewById(R.id.password2);
        password3 = findViewById(R.id.password3);

        setSupportActionBar(otp_tool);
        enableBackAndSetTitle(R.string.title_verfication);

        otp_button.setOnClickListener(this);
        resend.setOnClickListener(this);

        // These locals shadow the strOne and strTwo fields. substring needs a mobile of at least
        // ten characters: for 0123456789 the label reads +91- 01xxxxxx89, keeping the first two
        // characters and those at indexes 8 and 9.
        String strOne = mobile.substring(0, 2);
        String strTwo = mobile.substring(8,10);
        tv_moblile.setText("+91- "+strOne+"xxxxxx"+strTwo);

        password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a single character moves focus on to the next field. The first field has no
                // else branch because there is no field before it.
                if (s.length() == 1) {
                    password1.requestFocus();
                    StudentVerification.this.strOne = s.toString();
                }
            }
        });
        password1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length other than 1, such as 0 after the character is deleted, sends focus
                // back to the previous field.
                if (s.length() == 1) {
                    password2.requestFocus();
                    StudentVerification.this.strTwo = s.toString();
                }else{
                    password.requestFocus();
                }
            }
        });
        password2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    password3.requestFocus();
                    StudentVerification.this.strThree = s.toString();
                }else{
                    password1.requestFocus();
                }
            }
        });
        password3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last field keeps focus after a character is typed, leaving the user to press
                // the verify button.
                if(s.length() == 1){
                    StudentVerification.this.strFour = s.toString();
                }else{
                    password2.requestFocus();
                }
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.otp_button:
                // read the digits from the fields so empty or cleared boxes are not sent as "null"
                otpText = password.getText().toString() + password1.getText().toString()
                        + password2.getText().toString() + password3.getText().toString();

                // Only an entry that is empty or whitespace-only is rejected; a partial entry such
                // as 12 is sent as typed.
                if (otpText.trim().isEmpty()) {
                    toast("Enter OTP");
                }
                else {
                    // The joined code goes out as reg_code with type 1; the reply is handled in
                    // onApiCallSuccess.
                    CallApi calledApi = new CallApi(API.studentVerification);
                    calledApi.addReqParams("reg_code",otpText);
                    calledApi.addReqParams("type","1");
                    processCallApi(calledApi);
                }
                break;
            case R.id.resend:
                CallApi callapi = new CallApi(API.resendVerificationCode);
                // Resend passes the mobile extra under the email parameter.
                callapi.addReqParams("email",mobile);
                processCallApi(callapi);
                break;
        }
    }
    @Override
    protected void onApiCallSuccess(Object response, CallApi calledApi) {

        // Replies are matched by API method, so verification and resend responses take separate
        // branches.
        if (API.studentVerification.method.equals(calledApi.networkActivity.method)) {
            if (response != null) {
                try {
                    JSONObject jsonresp = new JSONObject(response.toString());
                    // action must be present: getString throws JSONException when it is absent,
                    // which skips the message toast and the login below.
                    String action = jsonresp.getString("action");
                    String status = jsonresp.getInt("status") + "";

                    // The server message is shown for every status, before status is checked.
                    Toast.makeText(this, jsonresp.getString("msg"), Toast.LENGTH_SHORT).show();




                    if (status.equals("1")) {
                        SharedPreferences.Editor prefsEditor = sharedpreferences.edit();
                        // A stored verify of yes is what SplashScreen's launch check needs in
                        // order to route straight to NewDashboard.
                        prefsEditor.putString("verify", "yes");
                        prefsEditor.putBoolean("IS_USER_LOGGED_IN", true);
                        prefsEditor.apply();

                        Intent i = new Intent(getApplicationContext(), NewDashboard.class);
                        startActivity(i);
                        // Finishing removes this screen, so going back from the dashboard does not
                        // return to it.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }else if(API.resendVerificationCode.method.equals(calledApi.networkActivity.method)) {
                            if (response != null) {
                            try {
                            JSONObject jsonresp = new JSONObject(response.toString());
                            String status = jsonresp.getInt("status") + "";
                            String msg = jsonresp.getString("msg");

                            // A successful resend shows nothing; only a failure shows the server
                            // message.
                            if (status.equals("1")) {

                            } else {
                            toast(msg);
                            }
                            } catch (JSONException e) {
                            e.printStackTrace();

                            }

                            }
                            }
    }
}
