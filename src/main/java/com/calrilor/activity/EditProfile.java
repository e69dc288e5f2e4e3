/*
 * Shows the stored user profile for editing and sends a changed name and address to the server.
 * onCreate fills the fields from the "MyPrefs" shared preferences and keeps the user id for the
 * update request. It also starts a groups request whose reply fills the group spinner. The submit
 * button checks name and address before sending an editProfile request. onApiCallSuccess tells the
 * two replies apart by API method, and after a successful update it writes the returned fields
 * back to preferences and returns to the dashboard. Back, up and the back key all open the
 * dashboard and close this screen.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.constants.API;
import com.calrilor.model.GroupMOdel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends AbstractActivity implements AdapterView.OnItemSelectedListener {

    private EditText edit_address,edit_mobile_no,edt_name;
    Toolbar edit_profile_toolbar;
    Button edit_submite;
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Kept parallel to the spinner entries: index i here is the group shown at spinner position i,
     * which onItemSelected relies on.
     */
    List<GroupMOdel> groupModelList = new ArrayList();
    List<Integer> selectedGroupIds = new ArrayList<Integer>();
    /**
     * User id read from preferences in onCreate and sent with each editProfile request; it is an
     * empty string when none is stored.
     */
    String id;

    @Override
    public void onBackPressed() {
        // Starting the dashboard and finishing keeps this screen off the back stack; super then
        // runs the default back handling on the finishing activity.
        Intent intent = new Intent(getApplicationContext(), NewDashboard.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back behavior, so both lead to the dashboard.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as onBackPressed and consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), NewDashboard.class);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {

            case R.id.edit_submite:

                String name = edt_name.getText().toString();
                String address = edit_address.getText().toString();
                String phone = edit_mobile_no.getText().toString();
                // Name is checked before address, so only the first empty field gets the error and
                // focus. Text made only of spaces passes both checks because only length is
                // tested.
                if (edt_name.getText().toString().length() == 0) {
                    edt_name.setError("Enter  Name");
                    edt_name.requestFocus();
                }
                else if (edit_address.getText().toString().length() == 0) {
                    edit_address.setError("Enter  Address");
                    edit_address.requestFocus();
                }
                else {
                    // Only id, name and address go into the request; the reply arrives later in
                    // onApiCallSuccess, not here.
                    CallApi api = new CallApi(API.editProfile);
                    api.addReqParams("id", id);
                    api.addReqParams("name", name);
                    api.addReqParams("address", address);
                    processCallApi(api);
                }
                break;
            case R.id.register_to_login:
                // Opens the login screen without finishing this one, so going back returns here.
                Intent loginIntent=new Intent(getApplicationContext(), LoginScreen.class);
                startActivity(loginIntent);
                break;
        }
    }

    @Override
    protected void onApiCallSuccess(Object object, CallApi api) {
        // Both replies come through this one callback, so the request's method decides which
        // branch parses the reply.
        if (API.groups.method.equals(api.networkActivity.method)) {
            groupModelList.clear();
            if (object != null) {
                try {
                    // A null reply is ignored after the list has been cleared. Malformed JSON or a
                    // missing key throws JSONException, which is only printed; the spinner is then
                    // left as it was, and groupModelList keeps whatever rows parsed before the
                    // failure.
                    JSONObject jObject = new JSONObject(object.toString());
                    int status = jObject.getInt("status");
                    String msg = jObject.getString("msg");
                    if (status == 1) {
                        JSONArray jsonArray = jObject.getJSONArray("list");
                        // Titles are collected in the same order as groupModelList, and the
                        // spinner adapter is built only after every row parses. An empty "list"
                        // gives the spinner no entries.
                        List<String> titles = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            GroupMOdel groupModel = new GroupMOdel(jsonObject.getString("id"),
                                    jsonObject.getString("title"), false);
                            groupModelList.add(groupModel);
                            titles.add(groupModel.getTitle());
                        }
                        ((Spinner) findViewById(R.id.edit_group_spinner)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, titles));
                    }
                    else
                    {
                        // Any status other than 1 shows the server's message and leaves the
                        // spinner unchanged.
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (API.editProfile.method.equals(api.networkActivity.method)) {
            groupModelList.clear();
            if (object != null) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                try {
                    JSONObject jObject = new JSONObject(object.toString());
                    int status = jObject.getInt("status");
                    String msg = jObject.getString("msg");
                    // "data" is read before status is checked; a failure reply without it still
                    // shows its message.
                    JSONObject data =jObject.optJSONObject("data");
                    // When status is 1, "data" must be present or the next line throws
                    // NullPointerException. If any of id, name or address is missing, getString
                    // throws JSONException and nothing is saved, because apply runs only after all
                    // three puts.
                    if (status == 1) {
                        String name = data.getString("name");
                        String address = data.getString("address");
                        editor.putString("id", data.getString("id"));
                        editor.putString("name", name);
                        editor.putString("address", address);
                        editor.apply();
                        // On success the dashboard opens and this screen finishes; the server
                        // message is then shown whatever the status.
                        Intent intent = new Intent(getApplicationContext(), NewDashboard.class);
                        startActivity(intent);
                        finish();
                    }
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // There are two text fields: edit_name shows the stored email and edt_name shows the
        // stored name. Only edt_name is checked and sent.
        EditText edit_name= findViewById(R.id.edit_name);
        edt_name= findViewById(R.id.edt_name);
        Spinner edit_group_spinner= findViewById(R.id.edit_group_spinner);
        edit_address=findViewById(R.id.edit_address);
        edit_mobile_no=findViewById(R.id.edit_mobile_no);
        edit_submite=findViewById(R.id.edit_submite);
        edit_profile_toolbar=findViewById(R.id.edit_profile_toolbar);
        CircleImageView edit_image_blank= findViewById(R.id.edit_image_blank);

        edit_profile_toolbar.setOnClickListener(this);
        edit_submite.setOnClickListener(this);
        edit_profile_toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(edit_profile_toolbar);
        enableBackAndSetTitle(R.string.title_update_profile);
        // Reads the same "MyPrefs" file as the field set above; each value defaults to an empty
        // string when absent.
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        id = sharedpreferences.getString("id", "");
        String user_email = sharedpreferences.getString("email", "");
        String name = sharedpreferences.getString("name", "");
        String address_profile = sharedpreferences.getString("address", "");
        String phone = sharedpreferences.getString("phone", "");
        String image_url = sharedpreferences.getString("photo", "");
        edit_name.setText(user_email);
        edit_address.setText(address_profile);
        edit_mobile_no.setText(phone);
        edt_name.setText(name);
        editor.apply();
        // The profile image is loaded from the stored "photo" URL.
        ImageLoadUtils.loadImage(image_url, edit_image_blank);
        // The groups request is sent before the selection listener is attached; its reply fills
        // the spinner later through onApiCallSuccess.
        CallApi callApi = new CallApi(API.groups);
        processCallApi(callApi);
        edit_group_spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Every selection appends another id, and earlier ones are never removed, so duplicates
        // collect. position must be within groupModelList, and a non-numeric id throws
        // NumberFormatException.
        selectedGroupIds.add(Integer.valueOf(groupModelList.get(position).getId()));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
