/*
 * Fetches the news list for the logged-in user and shows it in a vertical RecyclerView through
 * LatestNewsAdpter. onCreate reads the user id saved under "id" in the "MyPrefs" preferences,
 * which LoginScreen writes. It then sets up the list and the header and sends one API.news_list
 * request. onApiCallSuccess reads the reply twice: as a JSONObject for "status" and "msg", and
 * with Gson into LatestNewsData for the items. A status of 1 installs the items, and any other
 * status shows the server message in a toast.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calrilor.R;
import com.calrilor.adapter.LatestNewsAdpter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.LatestNewsData;

import org.json.JSONException;
import org.json.JSONObject;

public class LatestNewsActivity extends AbstractActivity {
LatestNewsAdpter newsAdapter;
RecyclerView recycler_view;
    public static final String MyPREFERENCES = "MyPrefs";
    public SharedPreferences sharedpreferences;
    String user_id;

    ImageView iv_back;
    TextView tv_header_title;

    @Override
    protected void onApiCallSuccess(Object responseObj, CallApi callApi) {

        // Replies for other methods and null replies are ignored, so the list stays empty.
        if (API.news_list.method.equals(callApi.networkActivity.method)) {
            if (responseObj != null) {
                try {

                    JSONObject jsonObject = new JSONObject(responseObj.toString());

                    // The JSONObject only supplies status and msg. The item list comes from this
                    // Gson-built object.
                    LatestNewsData latestNewsData = new Gson().fromJson(responseObj.toString(), LatestNewsData.class);

                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("msg");

                    if (status == 1) {
                        // A new adapter is created and set on every successful reply, replacing
                        // any earlier one.
                        newsAdapter = new LatestNewsAdpter(LatestNewsActivity.this, latestNewsData.getNews_list(), "");
                        recycler_view.setAdapter(newsAdapter);

                    } else {

                        Toast.makeText(LatestNewsActivity.this, message, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    // A missing "status" or "msg" key lands here. It is only printed, so the
                    // screen shows no list and no message.
                    e.printStackTrace();
                }

            }
        }


    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_list_layout);


        recycler_view = findViewById(R.id.recycler_view);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // When no id has been saved, an empty string is sent as user_id.
        user_id = sharedpreferences.getString("id", "");
        iv_back = findViewById(R.id.iv_back);

        tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_title.setText(R.string.title_latest_news);

        iv_back.setOnClickListener((View v) -> {
            finish();
        });



        recycler_view = findViewById(R.id.recycler_view);
        // The layout manager is set before the adapter arrives with the reply.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(mLayoutManager);

        // The request is sent once for each creation of the activity.
        CallApi callApi = new CallApi(API.news_list);
        callApi.addReqParams("user_id", user_id);
        processCallApi(callApi);



    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
