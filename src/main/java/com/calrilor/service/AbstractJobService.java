/*
 * Gives background jobs one way to call the API. processCallApi marks the call as background work,
 * passes it to AppUtilities with the token saved under auth_token, and gives the reply to the
 * subclass's onApiCallSuccess.
 */
package com.calrilor.service;

import android.app.job.JobService;

import com.calrilor.activity.AbstractActivity;
import com.calrilor.common.AppUtilities;
import com.calrilor.common.CallApi;
import com.calrilor.common.NetworkHelper;

/**
 * Base of the background jobs: API calls with the stored token, no screen and no progress dialog.
 */
public abstract class AbstractJobService extends JobService {

    protected abstract void onApiCallSuccess(Object result, CallApi api);

    protected void processCallApi(final CallApi callApi) {
        callApi.processInBackground = true;
        AppUtilities.processCallApi(new NetworkHelper() {
            @Override
            public AbstractActivity getActivity() {
                return null;
            }

            @Override
            public CallApi getCallApi() {
                return callApi;
            }

            @Override
            public void onApiCallSuccess(String response, CallApi api) {
                // The raw reply first goes through AppUtilities.replyBody with the same call, and
                // the subclass sees the result of that.
                AbstractJobService.this.onApiCallSuccess(AppUtilities.replyBody(response, api), api);
            }

            @Override
            public void onApiCallError(CallApi api, String errorCode) {
            }
        }, AppUtilities.readFromPref("auth_token"));
    }
}
