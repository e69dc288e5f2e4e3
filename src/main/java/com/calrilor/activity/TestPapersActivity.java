/*
 * Lists packages in a two-column grid and can jump straight to one package's detail screen.
 * onCreate reads the stored user id from the MyPrefs file, sets up the grid and back button, and
 * sends the package-list request with that id. The reply is handled in onApiCallSuccess, which
 * parses it twice: with Gson into PackagesListData for the adapter, and as a JSONObject for status
 * and msg. On success it installs the adapter and then checks the launching intent for a
 * package_id extra.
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

public class TestPapersActivity extends AbstractActivity {

    RecyclerView recycler_view;
    ImageView iv_back;
    TextView tv_header_title;
    Videosadpter videosadpter;

    LinearLayoutManager linearLayoutManager;
    /**
     * Name of the preference file opened in onCreate; TransactionHistory opens the same file by
     * its literal name.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public SharedPreferences sharedpreferences;

    /**
     * Read from the "id" key, or an empty string when nothing was saved, and sent unchanged with
     * the request.
     */
    String user_id;

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onApiCallSuccess(final Object response, CallApi apicall) {

        // Only replies to the package-list request are handled here; any other call is ignored.
        if (API.PackagesList.method.equals(apicall.networkActivity.method)) {
            if (response != null) {
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    // The Gson parse does not depend on status, so packagesListData is built even
                    // for a failure reply, but it is used only when status is 1.
                    PackagesListData packagesListData = new Gson().fromJson(response.toString(), PackagesListData.class);
                    // A missing status or msg key throws JSONException, which is caught below and
                    // only logged, so the grid stays empty.
                    int status = obj.getInt("status");
                    final String msg = obj.getString("msg");
                    if (status == 1) {
                        // The last argument tells the adapter which screen created it; the same
                        // string goes to the detail screen as "from".
                        videosadpter = new Videosadpter(this, packagesListData.getPackageList(), packagesListData.getImage_path(),"TestPapersActivity");
                        recycler_view.setAdapter(videosadpter);

                        // Open the detail screen directly when a package id was passed in
                        Intent intent = getIntent();
                        // The extra stays on the intent after this jump, which is why onCreate
                        // removes it when the screen is recreated.
                        if (intent.hasExtra("package_id")) {
                            String package_id;
                            package_id = intent.getStringExtra("package_id");
                            // The loop compares every entry and does not stop at a match; each
                            // entry whose package id equals the extra starts BookDetailActivity.
                            for (int i = 0; i < packagesListData.getPackageList().size(); i++) {
                                if (packagesListData.getPackageList().get(i).getPackage().getId().equals(package_id)) {
                                    Intent intent1 = new Intent(TestPapersActivity.this, BookDetailActivity.class);
                                    // The whole list entry is sent as the "data" extra, which
                                    // putExtra accepts only for Parcelable or Serializable types.
                                    intent1.putExtra("data", packagesListData.getPackageList().get(i));
                                    intent1.putExtra("image_url", packagesListData.getImage_path());
                                    intent1.putExtra("from", "TestPapersActivity");
                                    startActivity(intent1);
                                }
                            }
                        }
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
        // A recreated screen opened its package on the first load already.
        if (savedInstanceState != null) getIntent().removeExtra("package_id");
        setContentView(R.layout.quiz_list_layout);

        recycler_view = findViewById(R.id.recycler_view);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        user_id = sharedpreferences.getString("id", "");
        iv_back = findViewById(R.id.iv_back);

        tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_title.setText(R.string.title_test_papers);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A two-column grid; the field is typed LinearLayoutManager, which GridLayoutManager
        // extends.
        linearLayoutManager = new GridLayoutManager(this, 2);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());


        // The request carries type "1" and the stored user id; the reply arrives in
        // onApiCallSuccess.
        CallApi apiCall = new CallApi(API.PackagesList);
        apiCall.addReqParams("type", "1");
        apiCall.addReqParams("user_id", user_id);

        processCallApi(apiCall);

    }
}
