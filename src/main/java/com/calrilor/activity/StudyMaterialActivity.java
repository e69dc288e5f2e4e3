/*
 * Lists study-material packages in a two-column grid. onCreate reads the user id from MyPrefs and
 * requests the package list with type 2 and that id. onApiCallSuccess parses the reply twice: with
 * org.json for status and msg, and with Gson into PackagesListData. On status 1 it binds a new
 * Videosadpter built from the package list, the image path and the caller tag
 * StudyMaterialActivity. The back icon only finishes the screen.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calrilor.R;
import com.calrilor.adapter.Videosadpter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.PackagesListData;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyMaterialActivity extends AbstractActivity {

    RecyclerView recycler_view;

    LinearLayoutManager linearLayoutManager;

    ImageView iv_back;

    TextView tv_header_title;

    Videosadpter videosadpter;

    String user_id;

    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;

    @Override
    protected void onViewClick(View v) {

    }
    @Override
    protected void onApiCallSuccess(Object response, CallApi calledApi) {
        if (API.PackagesList.method.equals(calledApi.networkActivity.method)) {
            if (response != null) {
                try {
                    JSONObject jsonresp = new JSONObject(response.toString());
                    // Gson reads the same reply text into a typed model, while jsonresp serves the
                    // status and message checks.
                    PackagesListData data = new Gson().fromJson(response.toString(), PackagesListData.class);
                    String status = jsonresp.getInt("status") + "";
                    String msg = jsonresp.getString("msg");

                    if (status.equals("1")) {
                        // Each successful reply replaces the adapter rather than updating the old
                        // one.
                        videosadpter = new Videosadpter(this, data.getPackageList(),data.getImage_path(),"StudyMaterialActivity");
                        recycler_view.setAdapter(videosadpter);
                    } else {
                        toast(msg);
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

        // An empty string is used when no id was stored, and it is passed to the request
        // unchanged.
        user_id = sharedpreferences.getString("id", "");
        iv_back = findViewById(R.id.iv_back);
        tv_header_title = findViewById(R.id.tv_header_title);

        tv_header_title.setText(getString(R.string.study_material));
        iv_back.setOnClickListener(v -> {
            finish();
        });

        // GridLayoutManager extends LinearLayoutManager, so the field can hold it; the 2 sets the
        // column count.
        linearLayoutManager = new GridLayoutManager(this, 2);

        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        CallApi calledApi = new CallApi(API.PackagesList);
        calledApi.addReqParams("type", "2");
        calledApi.addReqParams("user_id", user_id);
        processCallApi(calledApi);

    }
}
