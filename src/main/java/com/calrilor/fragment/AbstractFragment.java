/*
 * Base fragment that centralises click handling and API calls for its subclasses. onClick hides
 * the soft keyboard, then delegates to onViewClick, turning any exception into a short user
 * message plus a logged report. processCallApi reads the stored auth token, hands the call to
 * AppUtilities with a NetworkHelper that bridges back to this fragment, and parses each response's
 * status. It then either forces a return to the login screen or forwards the raw response to
 * onApiCallSuccess. Network and parsing errors reach onApiCallError, which does nothing unless
 * overridden.
 */
package com.calrilor.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calrilor.activity.AbstractActivity;
import com.calrilor.activity.LoginScreen;
import com.calrilor.common.AppUtilities;
import com.calrilor.common.CallApi;
import com.calrilor.common.NetworkHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractFragment extends Fragment implements View.OnClickListener {
    private String TAG = AbstractFragment.class.getSimpleName();
    protected View rootView;
    public static final String MyPREFERENCES = "MyPrefs";
    public SharedPreferences sharedpreferences;
    String auth_token;

    @Override
    public void onClick(View v) {
        try {
            AppUtilities.hideSoftKeyboard(getActivity());
            onViewClick(v);
        } catch (Exception e) {
            showUserMessage("Unexpected error");
            AppUtilities.processException(e, "onViewClick", null, TAG + " : " + AppUtilities.dumpBundle(getArguments()));
        }
    }

    protected abstract void onViewClick(View v);

    protected abstract void onApiCallSuccess(Object response, CallApi callApi);

    public void onApiCallError(CallApi callApi, String message) {
        // may be overridden by subclasses to handle API errors
    }

    protected void processCallApi(final CallApi callApi) {
        // getActivity() must be non-null here, so call this only while the fragment is attached; a
        // missing token is passed on as an empty string.
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        auth_token = sharedpreferences.getString("auth_token", "");
        AppUtilities.processCallApi(new NetworkHelper() {

            @Override
            public AbstractActivity getActivity() {
                // Throws ClassCastException if the host activity is not an AbstractActivity.
                return (AbstractActivity) AbstractFragment.this.getActivity();
            }

            @Override
            public CallApi getCallApi() {
                return callApi;
            }

            @Override
            public void onApiCallSuccess(String response, CallApi callApi) {
                try {
                    Log.e("responseValues", response.toString());
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // A missing or non-numeric "status" throws JSONException, which reaches the
                    // error callback.
                    Integer status = jsonObject.getInt("status");
                    // status 201: session is no longer valid, clear stored data and return to login
                    if (status == 201) {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
                        // Clearing removes every key in the preferences file, auth_token included,
                        // so a later processCallApi sends an empty token; commit writes
                        // synchronously before the login screen starts.
                        editor.clear();
                        editor.commit();
                        Intent intent = new Intent(getActivity().getApplicationContext(), LoginScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AbstractFragment.this.startActivity(intent);
                        // Closes this activity and the ones below it in the task that share its
                        // affinity, so Back cannot return to screens of the ended session.
                        getActivity().finishAffinity();
                    } else {
                        // Subclasses receive the original string rather than the parsed
                        // JSONObject, so they must parse it again.
                        AbstractFragment.this.onApiCallSuccess(response, callApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AbstractFragment.this.onApiCallError(callApi, e.getMessage());
                }
            }

            @Override
            public void onApiCallError(CallApi callApi, String message) {
                AbstractFragment.this.onApiCallError(callApi, message);
            }

        }, auth_token);
    }

    protected void showUserMessage(String message) {
        // rootView stays null until a subclass assigns it; without it the message uses the
        // overload that takes no view.
        if (rootView != null)
            AppUtilities.showUserMessage(rootView, message, Toast.LENGTH_SHORT);
        else
            AppUtilities.showUserMessage(message, Toast.LENGTH_SHORT);
    }


}
