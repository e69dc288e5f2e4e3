/*
 * Collects a new user's name, email, password, address, mobile number and one or more groups, then
 * posts them to the registration endpoint. onCreate wires the form and a popup holding a
 * RecyclerView of groups, and asks for the group list at once; onApiCallSuccess fills
 * groupModelList from that reply. Group picks are mirrored into the id and name lists and into the
 * button text, whether made one at a time through the adapter's item listener or all at once
 * through the select-all row. A successful registration reply is saved into the MyPrefs shared
 * preferences and hands off to StudentVerification with the id, registration code and phone.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.calrilor.R;
import com.calrilor.adapter.DropDownListAdapter;
import com.calrilor.common.AppValidate;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.GroupMOdel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationScreen extends AbstractActivity {
    /**
     * Opened in onCreate and written only when a registration reply reports success.
     */
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Group ids are kept as Integer, so each id from the server must parse as an int or
     * Integer.valueOf throws. selectedGroupNames is filled in step with this list.
     */
    List<Integer> selectedGroupIds = new ArrayList<Integer>();
    List<String> selectedGroupNames = new ArrayList<String>();
    DropDownListAdapter adapter;
    /**
     * Static, so fetched groups outlive this activity instance. It is cleared and refilled in
     * place and never reassigned, so the list object handed to the adapter in onCreate stays the
     * one being changed.
     */
    public static List<GroupMOdel> groupModelList = new ArrayList<>();
    LinearLayout select_all_ch_bx_layout;
    CheckBox select_all_chkbx;
    /**
     * True means the next tap on the select-all row selects every group; false means it clears
     * them. It starts true and flips on each tap, and individual item taps do not change it.
     */
    boolean select_All = true;
    public static boolean[] checkSelected;
    ImageView iv_back;
    private EditText register_name, register_email_address, register_password, register_address,
            register_mobile_no;
    Button register_submite;

    Button createButton;
    RecyclerView list;
    LinearLayout layout;
    private PopupWindow pw;
    private boolean expanded;

    /**
     * The toolbar up arrow is routed here too by onSupportNavigateUp, so both close this screen.
     */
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
     * Finishes on the back key but still returns the superclass result, so the default key
     * handling continues.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every view registered with setOnClickListener(this) in onCreate arrives here and is
     * dispatched by its id.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The popup is shown first; groups are refetched only when the list is still empty,
            // for example after a failed or empty first fetch. When that reply arrives,
            // notifyDataSetChanged fills the already open popup.
            case R.id.group_spinner:
                initiatePopUp(groupModelList, createButton);
                if (groupModelList.size() == 0) {
                    processCallApi(new CallApi(API.groups));
                }
                break;
            // Both branches start from fresh lists, so selecting all never keeps duplicates from
            // earlier single picks. For example, with groups of id 3 and 7, selecting all gives
            // ids [3, 7] and the button shows both titles joined by a comma.
            case R.id.select_all_ch_bx_layout:
                if (select_All) {
                    {
                        selectedGroupIds = new ArrayList<>();
                        selectedGroupNames = new ArrayList<>();
                        select_all_chkbx.setChecked(true);
                        select_All = false;
                        for (GroupMOdel single : groupModelList) {
                            single.setSetSelected(true);
                            selectedGroupIds.add(Integer.valueOf(single.getId()));
                            selectedGroupNames.add(single.getTitle());
                        }
                        setTextOnButton();
                    }
                } else {
                    select_all_chkbx.setChecked(false);
                    select_All = true;
                    // The selection is cleared by replacing both lists with empty ones, so
                    // setTextOnButton then shows empty text.
                    selectedGroupIds=new ArrayList<>();
                    selectedGroupNames=new ArrayList<>();
                    for (GroupMOdel single : groupModelList) {
                        single.setSetSelected(false);
                        selectedGroupIds.remove(Integer.valueOf(single.getId()));
                        selectedGroupIds.remove(single.getTitle());
                    }
                    setTextOnButton();
                }
                // Rebinds the rows after every model's selected flag has changed.
                adapter.notifyDataSetChanged();
                break;
            case R.id.register_to_login:
                finish();
                break;
            // Fields are checked in the order shown, and checking stops at the first failure,
            // which marks that field and focuses it. Only the group check uses a Snackbar, because
            // the group picker is a button rather than an EditText.
            case R.id.register_submite:
                String name = register_name.getText().toString();
                String email = register_email_address.getText().toString();
                String password = register_password.getText().toString();
                String address = register_address.getText().toString();
                String mobile = register_mobile_no.getText().toString();
                if (register_name.getText().toString().length() == 0) {
                    register_name.setError("Enter  Name");
                    register_name.requestFocus();
                } else if (register_email_address.getText().toString().length() == 0) {
                    register_email_address.setError("Enter Email Address");
                    register_email_address.requestFocus();
                } else if (!AppValidate.isEmail(email)) {
                    register_email_address.setError("Enter Email Correct Address");
                    register_email_address.requestFocus();
                } else if (register_password.getText().toString().length() == 0) {
                    register_password.setError("Enter pasword");
                    register_password.requestFocus();
                } else if (selectedGroupIds.size() == 0) {
                    Snackbar.make(view, "Select Group", Snackbar.LENGTH_SHORT).show();
                } else if (register_address.getText().toString().length() == 0) {
                    register_address.setError("Enter  Address");
                    register_address.requestFocus();
                } else if (register_mobile_no.getText().toString().length() == 0) {
                    register_mobile_no.setError("Enter Mobile Number");
                    register_mobile_no.requestFocus();
                } else if (!AppValidate.isMobileNumber(mobile)) {
                    register_mobile_no.setError("Enter Correct Mobile Number");
                    register_mobile_no.requestFocus();
                } else {

                    SharedPreferences pref;
                    // Reads the device token saved under "token" in MyPrefs, or an empty string
                    // when none is stored; the same value is sent as both device_token and
                    // device_id.
                    pref = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    String deviceToken = pref.getString("token", "");
                    CallApi callApi = new CallApi(API.registration);
                    callApi.addReqParams("email", email);
                    callApi.addReqParams("name", name);
                    // The list is sent in its toString form, so ids 3 and 7 go out as the string
                    // "[3, 7]".
                    callApi.addReqParams("group_name", selectedGroupIds.toString());
                    callApi.addReqParams("password", password);
                    callApi.addReqParams("address", address);
                    callApi.addReqParams("phone", mobile);
                    callApi.addReqParams("device_token", deviceToken);
                    callApi.addReqParams("device_type","A");
                    callApi.addReqParams("device_id", deviceToken);
                    processCallApi(callApi);
                }
                break;

        }

    }

    /**
     * Joins the selected names with commas and no spaces: ["Math", "Physics"] gives
     * "Math,Physics", and an empty list gives empty text. Because the test is on empty txt, an
     * empty first name adds no leading comma.
     */
    public void setTextOnButton() {
        String txt = "";
        for (int i = 0; i < selectedGroupNames.size(); i++) {
            if (txt.equals("")) {
                txt = selectedGroupNames.get(i);
            } else {
                txt = txt + "," + selectedGroupNames.get(i);
            }
        }
        createButton.setText(txt);
    }

    /**
     * Tells replies apart by comparing the request's method with the groups and registration
     * endpoints; a reply to any other request is ignored.
     */
    @Override
    protected void onApiCallSuccess(Object data, CallApi areq) {
        if (API.groups.method.equals(areq.networkActivity.method)) {
            // Cleared before the null check, so a null reply leaves the list empty.
            groupModelList.clear();

            if (data != null) {
                JSONObject resJson = null;

                try {
                    resJson = new JSONObject(data.toString());
                    // Reading action throws JSONException when the key is absent, so such a reply
                    // is dropped by the catch, like a reply missing any other key read below.
                    resJson.getString("action");
                    Integer status = resJson.getInt("status");
                    String msg = resJson.getString("msg");
                    if (status == 1) {
                        JSONArray arr = resJson.getJSONArray("list");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            // Every fetched group starts unselected, whatever was picked before
                            // the refetch.
                            GroupMOdel groupMOdel = new GroupMOdel(obj.getString("id"),
                                    obj.getString("title"),
                                    false);
                            groupModelList.add(groupMOdel);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


            }

        } else if (API.registration.method.equals(areq.networkActivity.method)) {


            if (data != null) {
                JSONObject resJson = null;

                try {
                    resJson = new JSONObject(data.toString());
                    // The editor is opened before parsing, but nothing is saved unless status is 1
                    // and every Student field is present, since a missing key throws before
                    // commit.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    resJson.getString("action");
                    Integer status = resJson.getInt("status");
                    String msg = resJson.getString("msg");
                    if (status == 1) {
                        JSONObject object = resJson.getJSONObject("data");
                        JSONObject obj = object.getJSONObject("Student");

                        editor.putString("id", obj.getString("id"));
                        editor.putString("email", obj.getString("email"));
                        editor.putString("name", obj.getString("name"));
                        editor.putString("address", obj.getString("address"));
                        editor.putString("phone", obj.getString("phone"));
                        editor.putString("guardian_phone", obj.getString("guardian_phone"));
                        editor.putString("enroll", obj.getString("enroll"));
                        editor.putString("photo", obj.getString("photo"));
                        editor.putString("status", obj.getString("status"));
                        editor.putString("reg_code", obj.getString("reg_code"));
                        editor.putString("reg_status", obj.getString("reg_status"));
                        editor.putString("expiry_days", obj.getString("expiry_days"));
                        editor.putString("renewal_date", obj.getString("renewal_date"));
                        editor.putString("presetcode", obj.getString("presetcode"));
                        editor.putString("public_key", obj.getString("public_key"));
                        editor.putString("private_key", obj.getString("private_key"));
                        editor.putString("created", obj.getString("created"));
                        editor.putString("modified", obj.getString("modified"));
                        editor.putString("last_login", obj.getString("last_login"));
                        // commit writes synchronously, so the stored profile is on disk before
                        // StudentVerification starts.
                        editor.commit();
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(getApplicationContext(), StudentVerification.class);
                        in.putExtra("id", obj.getString("id"));
                        in.putExtra("from", "Registration");
                        in.putExtra("reg_code", obj.getString("reg_code"));
                        in.putExtra("mobile", obj.getString("phone"));
                        startActivity(in);
                        // Finishing here keeps back navigation from returning to the filled form.
                        finish();
                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_screen);
        // Keeps the soft keyboard hidden when the screen opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        iv_back = findViewById(R.id.iv_back);
        register_name = findViewById(R.id.register_name);
        register_email_address = findViewById(R.id.register_email_address);
        register_password = findViewById(R.id.register_password);
        register_address = findViewById(R.id.register_address);
        register_mobile_no = findViewById(R.id.register_mobile_no);
        register_submite = findViewById(R.id.register_submite);
        TextView register_to_login = findViewById(R.id.register_to_login);
        createButton = findViewById(R.id.group_spinner);
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup layout is inflated once here and reused by every popup that initiatePopUp
        // builds, so its list and select-all row keep the listeners set below.
        layout = (LinearLayout) layoutInflater.inflate(R.layout.pop_up_window,
                (ViewGroup) findViewById(R.id.PopUpView));
        list = layout.findViewById(R.id.dropDownList);
        select_all_ch_bx_layout = layout.findViewById(R.id.select_all_ch_bx_layout);
        select_all_chkbx = layout.findViewById(R.id.select_all_chkbx);

        createButton.setOnClickListener(this);
        register_to_login.setOnClickListener(this);
        register_submite.setOnClickListener(this);
        select_all_ch_bx_layout.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        adapter = new DropDownListAdapter(RegistrationScreen.this, groupModelList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        list.setLayoutManager(mLayoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);

        // The model's current selected flag decides the action: true adds its id and name, and
        // false removes them. Either way the checkbox is set to match and the button text is
        // rebuilt.
        adapter.setRVItemClickListener((view, position, checkBox) -> {
            GroupMOdel groupMOdel = groupModelList.get(position);
            if (groupMOdel.isSetSelected()) {
                checkBox.setChecked(true);
                selectedGroupIds.add(Integer.valueOf(groupMOdel.getId()));
                selectedGroupNames.add(groupMOdel.getTitle());
                setTextOnButton();
            } else {
                checkBox.setChecked(false);
                // Integer.valueOf makes this call remove(Object), which matches the id value,
                // instead of remove(int), which would treat the id as an index.
                selectedGroupIds.remove(Integer.valueOf(groupMOdel.getId()));
                selectedGroupNames.remove(groupMOdel.getTitle());
                setTextOnButton();
            }
        });
        // Fetches groups at once so the popup usually has data before its first opening.
        processCallApi(new CallApi(API.groups));
    }

    /**
     * Builds a new focusable popup around the shared layout on each call and drops it below the
     * group button.
     */
    private void initiatePopUp(List<GroupMOdel> groupModelList, Button t) {
        //instantiate the popup.window
        pw = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        //Clear the default translucent background
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup dismiss it and are consumed; other touches return false, so
        // the popup content handles them normally.
        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });
        pw.setContentView(layout);
        pw.showAsDropDown(createButton);
        adapter.notifyDataSetChanged();

    }


}
