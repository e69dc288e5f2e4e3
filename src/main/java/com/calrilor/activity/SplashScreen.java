/*
 * Acts as the launch screen and router. When the launching intent carries a category_id extra, it
 * maps that value to a target screen with matching extras and finishes at once. Otherwise it waits
 * three seconds, then opens LoginScreen or NewDashboard depending on whether a user id and a
 * verify flag are stored. On every launch it also sets the popup flag, saves the Firebase instance
 * token under token, and asks the organization API for details that onApiCallSuccess writes into
 * the MyPrefs preferences.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.calrilor.R;
import com.calrilor.common.CallApi;
import com.calrilor.constants.API;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AbstractActivity {
    public SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;

    String organization_name,logo, website, email;

    String id,isveryfy;

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onApiCallSuccess(Object response, CallApi calledApi) {

        // Only the organization call is issued by this screen, so the reply is parsed without
        // checking which API it came from.
        if (response != null) {
            // The editor is opened up front but applied only on status 1, so a failed or
            // unparsable reply leaves the stored organization details unchanged.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            try {
                JSONObject jsonresp = new JSONObject(response.toString());
                String status = jsonresp.getInt("status") + "";
                String msg = jsonresp.getString("msg");

                if (status.equals("1")) {
                    JSONObject jsonObject = jsonresp.getJSONObject("data");
                    organization_name = jsonObject.getString("organization_name");
                    logo = jsonObject.getString("logo");
                    website = jsonObject.getString("website");
                    email = jsonObject.getString("email");


                    editor.putString("organization_name", organization_name);
                    editor.putString("logo", logo);
                    editor.putString("website", website);
                    // The organization's email is stored under organizationemail rather than
                    // email.
                    editor.putString("organizationemail", email);


                    editor.apply();


                } else {
                    toast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        Intent i = getIntent();

        // package_id is forwarded to every mapped case but not to the default NewDashboard target.
        // type and title are added only for the MembershipActivity targets.
        if (i.hasExtra("category_id")) {


            String type = i.getStringExtra("category_id");
            String packageId = i.getStringExtra("package_id");
            Intent intent = null;
            // A category_id extra whose value is null skips navigation entirely, and finish()
            // below still closes the splash screen.
            if (type != null) {
                switch (type) {
                    // Case 5 goes to MembershipByCategoryActivity with only class and package_id.
                    // Cases 1, 2, 3, 4 and 6 go to MembershipActivity with class, package_id, type
                    // and a title string. Any other value, such as 7, opens NewDashboard without
                    // extras.
                    case "5":
                        intent = new Intent(this, MembershipByCategoryActivity.class);
                        intent.putExtra("class", "VideosActivity");
                        intent.putExtra("package_id",packageId);

                        break;
                    case "2":
                        intent = new Intent(this, MembershipActivity.class);
                        intent.putExtra("class", "StudyPackageActivity");
                        intent.putExtra("package_id",packageId);
                        intent.putExtra("type", type);
                        intent.putExtra("title", getString(R.string.title_study_material));
                        break;
                    case "1":
                        intent = new Intent(this, MembershipActivity.class);
                        intent.putExtra("class", "TestPapersActivity");
                        intent.putExtra("package_id",packageId);
                        intent.putExtra("type", type);
                        intent.putExtra("title", getString(R.string.title_test_papers));
                        break;
                    case "3":
                        intent = new Intent(this, MembershipActivity.class);
                        intent.putExtra("class", "Booksactivity");
                        intent.putExtra("package_id",packageId);
                        intent.putExtra("type", type);
                        intent.putExtra("title", getString(R.string.title_books));
                        break;
                    case "4":
                        intent = new Intent(this, MembershipActivity.class);
                        intent.putExtra("class", "QuizActivityNew");
                        intent.putExtra("package_id",packageId);
                        intent.putExtra("type", type);
                        intent.putExtra("title", getString(R.string.title_quiz));
                        break;
                    case "6":
                        intent = new Intent(this, MembershipActivity.class);
                        intent.putExtra("class", "MembershipActivity");
                        intent.putExtra("package_id",packageId);
                        intent.putExtra("type", type);
                        intent.putExtra("title", getString(R.string.title_membership));
                        break;
                    default:
                        intent = new Intent(this, NewDashboard.class);
                        break;
                }
                startActivity(intent);
            }
            // finish() does not end onCreate, so the popup flag, the token request and the
            // organization call below still run on this path.
            finish();
        }else{
            // id and isveryfy are assigned further down in onCreate. The posted runnable reads
            // them only after the 3000 ms delay, by which time onCreate has returned.
            new Handler().postDelayed(() -> {
                // Start your app main activity
                if (id.equals("") || isveryfy.equals("")) {
                    // An empty stored id or verify value, which is the default when nothing was
                    // saved, sends the user to LoginScreen.
                    startActivity(new Intent(this, LoginScreen.class));
                    finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), NewDashboard.class));
                    // close this activity
                    finish();
                }
            }, 3000);
        }
        SharedPreferences.Editor editor = sharedpreferences.edit();

        // popup is reset to Yes on every launch of this screen.
        editor.putString("popup", "Yes");
        editor.apply();

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    // On failure the error is logged and any token saved earlier stays in place.
                    if (!task.isSuccessful()) {
                        Log.w("Splash", "getInstanceId failed", task.getException());

                        return;
                    }

                    // The listener runs when the task completes, which may be after the navigation
                    // above has already started.
                    String token = task.getResult().getToken();
                    SharedPreferences.Editor tokenEditor = sharedpreferences.edit();
                    tokenEditor.putString("token", token);
                    tokenEditor.apply();

                    Log.d("firebase token ===== ", token );
                });

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefs.edit();

        // Reads the same MyPrefs file as sharedpreferences, through the application context; an
        // absent key yields an empty string.
        id = prefs.getString("id", "");
        isveryfy = prefs.getString("verify", "");
        editor1.apply();

        // Sent without request parameters; the reply is handled by onApiCallSuccess.
        CallApi calledApi = new CallApi(API.organization);
        calledApi.processInBackground = true;
        processCallApi(calledApi);

    }
}
