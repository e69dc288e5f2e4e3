package com.calrilor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrilor.R;
import com.calrilor.common.AppController;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

/**
 * Developer screen opened after Login: each tap on submit sends API.getUserObject and shows the
 * reply, or the error code, as text.
 */
public class APITesting extends AbstractActivity {

    TextView response;

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.submit) {
            processCallApi(new CallApi(API.getUserObject));
        }
    }

    @Override
    protected void onApiCallSuccess(Object responseObj, CallApi callApi) {
        response.setText(AppController.gson.toJson(responseObj));
    }

    @Override
    public void onApiCallError(CallApi callApi, String message) {
        response.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateExtra(R.layout.a_api_testing);
        response = findViewById(R.id.response);
        findViewById(R.id.submit).setOnClickListener(this);
    }
}
