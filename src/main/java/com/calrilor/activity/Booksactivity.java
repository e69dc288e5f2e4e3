/*
 * Fetches the packages list with type "3" and the stored user id and shows it as a two-column
 * grid. onCreate binds the views and sends the request, and the reply comes back through
 * onApiCallSuccess. That method reads the same JSON twice: as a JSONObject for status and msg, and
 * through Gson into PackagesListData for the adapter. When the launching intent carries a
 * package_id, the matching package is forwarded to BookDetailActivity once the list arrives.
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

public class Booksactivity extends AbstractActivity {
    RecyclerView recycler_view;
    TextView tv_header_title;
    ImageView iv_back;
    LinearLayoutManager linearLayoutManager;
    Videosadpter videosadpter;
    public SharedPreferences sharedpreferences;
    String user_id;
    /**
     * Same preference file name that the cart and change-password screens use to read the
     * logged-in user's "id".
     */
    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi) {
        // Only PackagesList replies are handled here; a reply for any other method is ignored.
        if (API.PackagesList.method.equals(callApi.networkActivity.method)) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    PackagesListData packagesListData = new Gson(). fromJson(response.toString(),PackagesListData.class);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {

                        // The adapter gets the package list, the image base path from the same
                        // reply and this screen's name.
                        videosadpter = new Videosadpter(this, packagesListData.getPackageList(),packagesListData.getImage_path(),"Booksactivity");
                        recycler_view.setAdapter(videosadpter);

                        Intent intent = getIntent();
                        // Without a package_id extra, the screen only shows the grid.
                        if (intent.hasExtra("package_id")) {

                            String id = intent.getStringExtra("package_id");


                            // The loop does not stop at a match, so every package whose id equals
                            // the extra starts its own BookDetailActivity with that package, the
                            // image path and the "from" tag.
                            for (int j = 0; j < packagesListData.getPackageList().size(); j++) {
                                if (packagesListData.getPackageList().get(j).getPackage().getId().equals(id)) {
                                    Intent detailscreen = new Intent(this, BookDetailActivity.class);
                                    detailscreen.putExtra("data", packagesListData.getPackageList().get(j));
                                    detailscreen.putExtra("image_url", packagesListData.getImage_path());
                                    detailscreen.putExtra("from", "Booksactivity");
                                    startActivity(detailscreen);
                                }
                            }
                        }

                    } else {

                        // Any status other than 1 shows the server's msg, and no adapter is set.
                        toast(msg);
                    }
                } catch (JSONException e) {
                    // A reply that isn't valid JSON, or lacks status or msg, is only logged, and
                    // the grid stays empty.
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
        // Falls back to an empty string when no user id is stored; the request is still sent with
        // it.
        user_id  = sharedpreferences.getString("id", "");

        iv_back = findViewById(R.id.iv_back);
        tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_title.setText(R.string.title_books);
        iv_back.setOnClickListener(v -> finish());

        // A GridLayoutManager fits the LinearLayoutManager field because it is a subclass; 2 is
        // the column count.
        linearLayoutManager = new GridLayoutManager(this, 2);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        // Sent last, after every view is bound, because the reply handler sets the adapter on
        // recycler_view.
        CallApi booksList = new CallApi(API.PackagesList);
        booksList.addReqParams("type", "3");
        booksList.addReqParams("user_id", user_id);
        processCallApi(booksList);

    }
}
