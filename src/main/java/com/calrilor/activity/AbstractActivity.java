/*
 * Base screen that the app's activities share. Clicks go to the subclass's onViewClick behind a
 * keyboard hide and a catch-all. API calls pass the stored "auth_token" to
 * AppUtilities.processCallApi, and the NetworkHelper built here takes the reply on the main
 * thread. Student-API text is checked for status 201, which clears preferences and returns to
 * login. Other replies, already turned into a Map by replyBody, go straight to the success
 * callback.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrilor.common.AppUtilities;
import com.calrilor.common.CallApi;
import com.calrilor.common.NetworkHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.BiConsumer;

/**
 * Base of the app's screens: click handling, API calls with the stored token, and the stale
 * session check (status 201 signs the student out).
 */
public abstract class AbstractActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = AbstractActivity.class.getSimpleName();
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Assigned in onCreate, so it stays null until super.onCreate has run in a subclass.
     */
    public SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void onClick(View v) {
        // Any exception from a subclass click handler is caught here. It is toasted and logged
        // with the intent's extras, so one bad click does not crash the screen.
        try {
            AppUtilities.hideSoftKeyboard(this);
            onViewClick(v);
        } catch (Exception e) {
            toast("Unexpected error");
            AppUtilities.processException(e, "onViewClick", null, TAG + " : " + AppUtilities.dumpBundle(getIntent().getExtras()));
        }
    }

    protected abstract void onViewClick(View v);

    protected abstract void onApiCallSuccess(Object response, CallApi callApi);

    /**
     * The default does nothing, so unless a subclass overrides this, a failure only shows the
     * toast from AppUtilities, and only for calls that are not silent.
     */
    public void onApiCallError(CallApi callApi, String message) {
        // may be overridden by subclasses to handle API errors
    }

    protected void onCreateExtra(int layoutId) {
        setContentView(layoutId);
    }

    /**
     * Shows the back arrow and the title on the action bar set by setSupportActionBar.
     */
    protected void enableBackAndSetTitle(int titleId) {
        // getSupportActionBar returns null until setSupportActionBar has been called, so calling
        // this earlier throws NullPointerException.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(titleId);
    }

    protected void processCallApi(final CallApi callApi) {
        // Sends the result to this screen's own hooks; callers needing separate handlers use the
        // three-argument form.
        processCallApi(callApi, this::onApiCallSuccess, this::onApiCallError);
    }

    /**
     * Sends callApi with the stored token. A reply whose status is 201 clears MyPrefs and opens
     * the login screen; any other reply goes to onSuccess.
     */
    public void processCallApi(final CallApi callApi, final BiConsumer<Object, CallApi> onSuccess, final BiConsumer<CallApi, String> onError) {
        // The token is read at call time, so a sign-in saved just before is used; when none is
        // stored, "" is sent.
        AppUtilities.processCallApi(new NetworkHelper() {

            @Override
            public AbstractActivity getActivity() {
                return AbstractActivity.this;
            }

            @Override
            public CallApi getCallApi() {
                return callApi;
            }

            @Override
            public void onApiCallSuccess(String response, CallApi callApi) {
                Object body = AppUtilities.replyBody(response, callApi);
                // An identity check: replyBody returns the very same String for student APIs and a
                // new Map otherwise. A Map reply is passed on without the session check.
                if (body != response) {
                    onSuccess.accept(body, callApi);
                    return;
                }
                try {
                    Log.e("responseValues", response);
                    // Text that is not JSON, or has no integer "status", throws here and goes to
                    // onError with the parser's message.
                    if (new JSONObject(response).getInt("status") == 201) {
                        // commit writes synchronously, so the token and id are gone before the
                        // login screen starts.
                        getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
                        Intent intent = new Intent(getApplicationContext(), LoginScreen.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Closes every screen below this one in the task, so back cannot return to
                        // a signed-out screen.
                        finishAffinity();
                    } else {
                        onSuccess.accept(response, callApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError.accept(callApi, e.getMessage());
                }
            }

            @Override
            public void onApiCallError(CallApi callApi, String errorCode) {
                onError.accept(callApi, errorCode);
            }
        }, getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString("auth_token", ""));
    }

    public String getUserId_2() {
        // Gives "" when nothing is stored, for example right after a 201 sign-out.
        return getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString("id", "");
    }

    public boolean isInternetConnectionAvailable() {
        return AppUtilities.isInternetConnectionAvailable();
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
