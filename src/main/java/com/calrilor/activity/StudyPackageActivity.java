/*
 * Shows a list of study materials fetched from the server and, when launched with a package id,
 * jumps straight to that package's detail screen. onCreate sets up the header, back button and
 * vertical list, then sends one list request for the id passed in the intent. onApiCallSuccess
 * parses the reply and fills the list through the adapter. While the package_id extra is still
 * present, it also starts StudyPackageDetail with the matching entry plus the image and PDF base
 * paths. The saved-state check in onCreate and this lookup share that intent extra.
 */
package com.calrilor.activity;

import android.content.Intent;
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
import com.calrilor.adapter.StudyPckageAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;
import com.calrilor.model.StudyPackageData;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyPackageActivity extends AbstractActivity {


    RecyclerView recycler_view;
    StudyPckageAdapter studyPackageAdapter;
    ImageView iv_back;
    TextView tv_header_title;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen opened its package on the first load already.
        if (savedInstanceState != null) getIntent().removeExtra("package_id");
        setContentView(R.layout.quiz_list_layout);

        recycler_view = findViewById(R.id.recycler_view);


         String studyId = getIntent().getStringExtra("study_materials__id");

        // The shared list layout also holds a pager and a tab strip that this screen does not use,
        // so both are hidden.
        findViewById(R.id.view_pager).setVisibility(View.GONE);
        findViewById(R.id.tabs).setVisibility(View.GONE);


         iv_back = findViewById(R.id.iv_back);
         tv_header_title = findViewById(R.id.tv_header_title);
         tv_header_title.setText("Study Material");

       iv_back.setOnClickListener(view -> finish());
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(mLayoutManager);

       CallApi api = new CallApi(API.study_materials_list);
        // The id is sent wrapped in brackets as a one-element list, so an id of 12 goes out as
        // "[12]", and a missing extra sends "[null]".
        api.addReqParams("study_materials__id", "["+studyId+"]");
        processCallApi(api);


    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi api) {
        // Only replies to the list request are handled, and a null response is ignored.
        if (API.study_materials_list.method.equals(api.networkActivity.method) && response != null) {
            try {
                Log.e("responseValues",response.toString());
                // The reply is parsed twice. org.json reads the status and msg fields and throws
                // JSONException if either is absent. Gson maps the whole body onto
                // StudyPackageData for the adapter.
                JSONObject jsonObject = new JSONObject(response.toString());
                Gson gson = new Gson();
                StudyPackageData packageData = gson.fromJson(response.toString(), StudyPackageData.class);
                int status = jsonObject.getInt("status");
                String msg = jsonObject.getString("msg");
               if (status == 1) {

                studyPackageAdapter = new StudyPckageAdapter(StudyPackageActivity.this,packageData.getStudy_materials_list(),packageData.getImage_path(),packageData.getPdf_path());
                recycler_view.setAdapter(studyPackageAdapter);

                  Intent intent = getIntent();
                // Each entry whose material id equals the requested id starts its own detail
                // screen on top of this list.
                if(intent.hasExtra("package_id")){
                    String packageId = intent.getStringExtra("package_id");

                    // Open the detail screen for the requested package
                    for (int j = 0; j < packageData.getStudy_materials_list().size(); j++) {
                        if (packageData.getStudy_materials_list().get(j).getStudyMaterial().getId().equals(packageId)) {
                            Intent intent1 = new Intent(StudyPackageActivity.this, StudyPackageDetail.class);
                            intent1.putExtra("data", packageData.getStudy_materials_list().get(j));
                            intent1.putExtra("image_url", packageData.getImage_path());
                            intent1.putExtra("pdf_path", packageData.getPdf_path());
                            startActivity(intent1);
                        }
                    }

                }

               }
               else {
                   // Any status other than 1 shows the server's msg text instead of a list.
                   Toast.makeText(StudyPackageActivity.this,msg,Toast.LENGTH_SHORT).show();
               }
           }

            catch (JSONException e) {
                // Every JSON call that can throw runs before the adapter is set, so a malformed
                // reply leaves the list unset with only a stack trace.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
