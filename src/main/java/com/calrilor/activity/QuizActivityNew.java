/*
 * Lists quiz packages in a two-column grid. It requests PackagesList with type "4" and the stored
 * user id; AbstractActivity's processCallApi delivers the reply to onApiCallSuccess, which builds
 * a Videosadpter tagged "QuizActivityNew". When the intent carries package_id, a successful load
 * also opens BookDetailActivity for each package with that id, so a link can land straight on the
 * detail screen. onCreate removes that extra on recreation, so the jump happens only on the first
 * load.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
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

public class QuizActivityNew extends AbstractActivity {

    RecyclerView recycler_view;
    ImageView iv_back;
    TextView tv_header_title;
    Videosadpter videosadpter;
    LinearLayoutManager linearLayoutManager;
    public static final String MyPREFERENCES = "MyPrefs";
    public SharedPreferences sharedpreferences;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen opened its package on the first load already.
        if (savedInstanceState != null) getIntent().removeExtra("package_id");
        setContentView(R.layout.quiz_list_layout);

        recycler_view=findViewById(R.id.recycler_view);
        sharedpreferences=getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The stored user id, or "" if none, is sent with the package request.
        user_id = sharedpreferences.getString("id", "");


        iv_back=findViewById(R.id.iv_back);
        tv_header_title=findViewById(R.id.tv_header_title);
        tv_header_title.setText(R.string.title_quiz);

        iv_back.setOnClickListener(view -> finish());

        // A two-column GridLayoutManager; it is a LinearLayoutManager subclass, so it fits the
        // field's type.
        linearLayoutManager = new GridLayoutManager(this,2);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());


        // The request params are type "4" and user_id; the response arrives in onApiCallSuccess.
        CallApi callApi = new CallApi(API.PackagesList);
        callApi.addReqParams("type", "4");
        callApi.addReqParams("user_id", user_id);
        processCallApi(callApi);

    }

    /**
     * Left empty; the back button uses its own listener.
     */
    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onApiCallSuccess(Object result, CallApi callApi) {
        // Every call made through processCallApi comes back here, so the method name picks out the
        // package-list response.
        if (API.PackagesList.method.equals(callApi.networkActivity.method)) {

            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // The same body is parsed twice: as JSON for status and msg, and with Gson for
                    // the package list and image path. msg is read before the status check, so a
                    // missing msg throws, the catch logs it and nothing is shown.
                    PackagesListData packagesListData = new Gson().fromJson(result.toString(), PackagesListData.class);


                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        videosadpter = new Videosadpter(QuizActivityNew.this, packagesListData.getPackageList(), packagesListData.getImage_path(), "QuizActivityNew");
                        recycler_view.setAdapter(videosadpter);

                        // Open the package passed in the intent directly, if any
                        Intent intent = getIntent();
                        // The ids are compared as strings. A null package_id matches nothing,
                        // because equals(null) is false.
                        if (intent.hasExtra("package_id")) {
                            String package_id = intent.getStringExtra("package_id");
                            // The loop does not stop at the first match, so each package with the
                            // same id starts its own detail screen.
                            for (int i = 0; i < packagesListData.getPackageList().size(); i++) {
                                if (packagesListData.getPackageList().get(i).getPackage().getId().equals(package_id)) {
                                    Intent intent1 = new Intent(QuizActivityNew.this, BookDetailActivity.class);
                                    // The detail screen receives the whole package item, the
                                    // shared image path and the origin tag.
                                    intent1.putExtra("data", packagesListData.getPackageList().get(i));
                                    intent1.putExtra("image_url", packagesListData.getImage_path());
                                    intent1.putExtra("from", "QuizActivityNew");
                                    startActivity(intent1);
                                }
                            }
                        }
                    }else {
                        // Any status other than 1 shows the server's msg as a toast and leaves the
                        // grid empty.
                        toast(msg);
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
