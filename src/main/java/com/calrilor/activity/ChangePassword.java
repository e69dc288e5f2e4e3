/*
 * Lets the logged-in user set a new password. onViewClick checks that the two fields are filled
 * and equal, then posts the user id stored in MyPrefs together with both values to
 * change_password, and onApiCallSuccess toasts the server's msg. The back key, toolbar up and
 * onBackPressed all start NewDashboard and finish this screen.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class ChangePassword extends AbstractActivity {
    Toolbar change_psw_toolbar;
    private EditText new_password, confirm_password;
    String id;

    @Override
    public void onBackPressed() {
        // The dashboard is started before this screen finishes, so leaving always lands on
        // NewDashboard.
        startActivity(new Intent(getApplicationContext(), NewDashboard.class));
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
        // The back key is consumed here by returning true, so it starts the dashboard directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(getApplicationContext(), NewDashboard.class));
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.change_pswd_submite:
                String new_pass = new_password.getText().toString();
                String confirm_pass = confirm_password.getText().toString();

                // Checks run in order: an empty new password is reported first. A mismatch is
                // reported on the confirm field, e.g. "abc" against "abd"; an empty confirm with a
                // filled new password also counts as a mismatch.
                if (new_password.getText().toString().length() == 0) {
                    new_password.setError("Enter new  Password");
                    new_password.requestFocus();
                } else if (!new_password.getText().toString().equals(confirm_password.getText().toString())) {

                    confirm_password.setError("Enter confirm Password");
                    confirm_password.requestFocus();

                } else {
                    CallApi call_change_password = new CallApi(API.change_password);
                    call_change_password.addReqParams("id", id);
                    call_change_password.addReqParams("password", new_pass);
                    call_change_password.addReqParams("con_password", confirm_pass);
                    // Both fields are sent even though they are equal by now.
                    processCallApi(call_change_password);
                }
                break;
        }
    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi) {
        // The msg is toasted whatever the status, and the screen stays open either way.
        if (response != null) {

            try {

                JSONObject jsonObject = new JSONObject(response.toString());
                String msg = jsonObject.getString("msg");
                toast(msg);
            } catch (JSONException e) {

                e.printStackTrace();

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        new_password = findViewById(R.id.new_password);
        confirm_password = findViewById(R.id.confirm_password);
        Button change_psw_submit = findViewById(R.id.change_pswd_submite);
        change_psw_toolbar = findViewById(R.id.change_psw_toolbar);
        change_psw_submit.setOnClickListener(this);


        change_psw_toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(change_psw_toolbar);
        enableBackAndSetTitle(R.string.title_change_password);

        SharedPreferences share = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The id falls back to an empty string when no user is stored, and it is still sent with
        // the request.
        id = share.getString("id", "");

    }

}
