/*
 * A JobScheduler job that stamps the time of each run in preferences and, for a logged-in user,
 * sends up to two silent API calls through processCallApi: one registers the stored FCM token if
 * registration is not yet recorded, and one fetches pending messages when
 * AppUtilities.isRefreshRequired(5, "107") allows it. onApiCallSuccess handles the replies. It
 * turns each pending message into a type and serverData map and hands it to
 * AppFireBaseMessagingService.handleNow. A successful token refresh sets the "102" flag, so later
 * runs skip registration.
 */
package com.calrilor.service;

import android.app.job.JobParameters;

import com.google.gson.internal.LinkedTreeMap;
import com.calrilor.common.AppUtilities;
import com.calrilor.common.AppValidate;
import com.calrilor.common.CallApi;
import com.calrilor.common.Utilities;
import com.calrilor.constants.API;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PushJobService extends AbstractJobService {

    private static final String TAG = "PushJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            // Stamped before the login check, so every run is recorded, even for logged-out users.
            AppUtilities.writeLongToPref("BACKGROUND_ALARM_LAST_TIME", (new Date()).getTime());

            boolean isUserLoggedIn = AppUtilities.readBooleanFromPref("IS_USER_LOGGED_IN", false);
            if (!isUserLoggedIn) {
                // Under JobScheduler, returning false means the job's work is done; on the other
                // path too, where it only sends requests that OkHttp answers on its own threads.
                return false;
            }

            checkForFcmRegToken();

            checkPendingMessage();

        } catch (Exception e) {
            AppUtilities.processException(e, "PushJobService onHandleIntent", null, "");
        }

        // The job is also reported finished after an exception; nothing here calls jobFinished.
        return false;
    }

    private void checkForFcmRegToken() {

        // "102" is the registration-done flag that onApiCallSuccess writes; once it is true, the
        // token is never sent again.
        boolean isRegistered = AppUtilities.readBooleanFromPref("102", false);
        if (isRegistered) {
            return;
        }

        String refreshedToken = AppUtilities.readFromPref("token");

        // With an empty token no call is made and the flag stays false, so a later run tries
        // again.
        if (AppValidate.isNotEmpty(refreshedToken)) {
            CallApi api = new CallApi(API.fcmAndroidTokenRefresh);
            api.addReqParams("regToken", refreshedToken);
            api.isSilentCall = true;
            processCallApi(api);
        }
    }

    public void checkPendingMessage() {
        try {

            // Without a connection the fetch is skipped entirely, and no refresh check is made.
            if (!AppUtilities.isInternetConnectionAvailable()) {
                return;
            }

            if (!AppUtilities.isRefreshRequired(5, "107")) {
                return;
            }

            CallApi api = new CallApi(API.fetchUserAndroidPendingMsg);
            api.isSilentCall = true;
            processCallApi(api);

        } catch (Exception e) {
            AppUtilities.processException(e, "PushJobService checkPendingMessage", null, null);
        }
    }

    @Override
    protected void onApiCallSuccess(Object result, CallApi api) {

        // Replies are matched by comparing the completed call's method with each API constant's
        // method.
        if (API.fetchUserAndroidPendingMsg.method.equals(api.networkActivity.method)) {

            LinkedTreeMap response = (LinkedTreeMap) result;
            ArrayList list = (ArrayList) response.get("messageList");
            // One service instance is created directly and reused for every message in the list.
            AppFireBaseMessagingService fcmService = new AppFireBaseMessagingService();

            for (Object obj : Utilities.getNotNullList(list)) {
                LinkedTreeMap<String, Object> dataObj = (LinkedTreeMap<String, Object>) obj;
                Map<String, String> notifData = new HashMap<>();
                // Each value is cast to String, so a non-string value throws ClassCastException,
                // which this method does not catch; a missing value goes in as null.
                notifData.put("type", (String) dataObj.get("type"));
                notifData.put("serverData", (String) dataObj.get("serverData"));

                // Send Notification
                fcmService.handleNow(notifData);

            }
        } else if (API.fcmAndroidTokenRefresh.method.equals(api.networkActivity.method)) {
            AppUtilities.writeBooleanToPref("102", true);
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks JobScheduler to reschedule the job if it is stopped before
        // finishing.
        return true;
    }

}
