/*
 * Loads the list of current affairs for the logged-in user from the current_affairs_list endpoint
 * and shows it in a vertical list. onCreate reads the user id from the MyPrefs preferences, sets
 * up a custom header with a back arrow, and sends the request. onApiCallSuccess treats status 201
 * as an ended session, clearing the stored preferences and restarting at LoginScreen. Status 1 is
 * mapped with Gson into a new adapter, and other statuses show the msg.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calrilor.R;
import com.calrilor.adapter.CurrentAffairsAdpter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.CurrentAffairsListData;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentAffairsActivity extends AbstractActivity {

    RecyclerView recycler_view;

    CurrentAffairsAdpter currentAffairsAdpter;

    TextView tv_header_title;
    ImageView iv_back;


    String user_id;

    /**
     * Preferences file opened under MyPREFERENCES; its id entry supplies the user_id request
     * parameter.
     */
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";


    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onApiCallSuccess(Object object, CallApi callApi) {
        if (API.current_affairs_list.method.equals(callApi.networkActivity.method)) {

            if (object != null) {
                try {

                    // The full response is logged at error level.
                    Log.e("responseValues",object.toString());
                    JSONObject jobject = new JSONObject(object.toString());

                    int status = jobject.getInt("status");
                    // Session no longer valid: clear stored data and return to login
                    if (status==201){
                        SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
                        editor.clear();
                        editor.apply();
                        Intent intent = new Intent( getApplicationContext(), LoginScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // finishAffinity closes this activity and those below it in the task that
                        // share its affinity.
                        finishAffinity();
                    }

                    // Execution continues after the 201 branch; since 201 is not 1, the else
                    // branch below also shows msg.
                    Gson gson = new Gson();

                    CurrentAffairsListData currentAffairsListData;

                    // getString throws if msg is missing, even on success, so the list is not
                    // shown in that case.
                    String msg = jobject.getString("msg");

                    if (status == 1) {
                        currentAffairsListData = gson.fromJson(object.toString(), CurrentAffairsListData.class);
                        // A new adapter is built on each successful response from the mapped list
                        // and its image_path.
                        currentAffairsAdpter = new CurrentAffairsAdpter(this, currentAffairsListData.getCurrent_affairs_list(), currentAffairsListData.getImage_path());

                        recycler_view.setAdapter(currentAffairsAdpter);

                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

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

        setContentView(R.layout.quiz_list_layout);
        recycler_view = findViewById(R.id.recycler_view);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Falls back to the default when no id is stored, and that value is still sent.
        user_id = sharedpreferences.getString("id", "");

        iv_back = findViewById(R.id.iv_back);
        tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_title.setText(R.string.title_current_affairs);

        // The custom header's back arrow only finishes this screen.
        iv_back.setOnClickListener(view -> finish());


        recycler_view = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(mLayoutManager);
        CallApi api = new CallApi(API.current_affairs_list);
        api.addReqParams("user_id", user_id);
        processCallApi(api);


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
