/*
 * Runs the student home screen: a side drawer of menu entries, a dashboard fragment, and header
 * buttons for notifications and support contact. onCreate fills the header from the "MyPrefs"
 * preferences, builds the drawer from resource arrays, places DashBoardStudentNew in
 * frame_container and schedules an immediate in-app update check one second later. Each onResume
 * asks the server whether the stored user id is still active. Responses to the activity check, the
 * notification list and the app settings all arrive in onApiCallSuccess, which tells them apart by
 * endpoint method. The share entry instead handles its own response in a separate callback.
 */
package com.calrilor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.gson.Gson;
import com.calrilor.R;
import com.calrilor.adapter.DrawerSliderAdatper;
import com.calrilor.common.AppUtilities;
import com.calrilor.common.CallApi;
import com.calrilor.common.NetworkHelper;
import com.calrilor.constants.API;
import com.calrilor.fragment.DashBoardStudentNew;
import com.calrilor.model.DrawerMenu;
import com.calrilor.model.NotificationData;
import com.calrilor.update.UpdateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests go out through processCallApi, and the overridden onApiCallSuccess below handles the
 * replies for the endpoints this class asks for. The shared "MyPrefs" store supplies id, name,
 * email and auth_token, and both the inactive-user branch and logout clear it completely.
 */
public class NewDashboard extends AbstractActivity {

    TextView tvName,user_gmail;

    /**
     * Left empty because every click on this screen goes through the lambda listeners set in
     * initView and setSideMenuDrawer.
     */
    @Override
    protected void onViewClick(View view) {

    }
    ImageView iv_drawerMenu, img_call, img_notification;
    DrawerLayout drawer_layout;
    NavigationView nav_view;
    TextView iv_title,badge_company_notification;
    RelativeLayout badge3;
    ExpandableListView expandableListView;
    private TextView tvDeliveryTime, tvCustomerName;
    private LinearLayout llEditProfile;
    /**
     * Public and static, so other classes can reach it without an instance; initView reassigns it
     * to the current layout's view on each creation.
     */
    public static TextView iv_name;
    /**
     * Drawer parent entries, in the same order as the drawerParentItemName array; the group
     * positions in the click switch depend on this order.
     */
    List<DrawerMenu> listDataHeader;
    /**
     * Child labels keyed by parent name; only the parent at index 6 gets children, so every other
     * group has nothing to expand.
     */
    HashMap<String, List<String>> listDataChild;
    private static final String TAG = "Home.this";
    private GoogleApiClient mGoogleApiClient;
    private String open_time;
    /**
     * Never assigned in this class, so it stays 0 when handed to the adapter.
     */
    int cartCount;
    /**
     * Its selectedposition is set to the clicked group before notifyDataSetChanged, so the adapter
     * can redraw with the new selection.
     */
    DrawerSliderAdatper adapter;

    /**
     * Runs on every return to the foreground, including right after onCreate, so a deactivated
     * account is caught whenever the user comes back. If no id is stored, the empty string is sent
     * as user_id.
     */
    @Override
    public void onResume() {
        super.onResume();
        String userId = sharedpreferences.getString("id", "");
        CallApi api = new CallApi(API.checkStudentIsActive);
        api.addReqParams("user_id", userId);
        api.processInBackground = true;
        processCallApi(api);
    }

    /**
     * Dispatches on the method of the request's endpoint, so each branch runs only for the API it
     * names, and responses from any other endpoint are ignored. A null response is skipped in each
     * branch.
     */
    @Override
    protected void onApiCallSuccess(Object response, CallApi callApi) {
        if (API.my_notification.method.equals(callApi.networkActivity.method)) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Gson gson = new Gson();
                    // getInt and getString throw JSONException when status or msg is missing, and
                    // the catch below then swallows the whole response.
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        NotificationData notificationData = gson.fromJson(response.toString(), NotificationData.class);
                        // The notification screen opens only when the list has at least one item;
                        // status 1 with an empty list does nothing visible.
                        if (notificationData.getData().size() > 0) {
                            Intent intent = new Intent(NewDashboard.this, NotificationActivity.class);
                            intent.putExtra("data", notificationData.getData());
                            startActivity(intent);
                        }

                    } else {
                        // Any status other than 1 shows the server's msg text as a short toast.
                        Toast.makeText(NewDashboard.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (API.checkStudentIsActive.method.equals(callApi.networkActivity.method)) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Log.d(TAG, "checkIsActive: " + response);
                    // Any value other than the string "1" counts as inactive, for example "0". If
                    // the key is absent, getString throws and the catch below leaves the session
                    // untouched.
                    if (!"1".equals(jsonObject.getString("is_user_active"))) {
                        // Clearing the whole store removes id, name, email and auth_token
                        // together, so the next start has no logged-in user.
                        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.clear();
                        editor.apply();
                        // FLAG_ACTIVITY_CLEAR_TOP drops the activities above SplashScreen if one
                        // is already in the task. finish then removes this screen, so Back cannot
                        // return to it.
                        Intent i = new Intent(getApplicationContext(), SplashScreen.class);
                        // clear the activities above the target
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        toast("Your session is expire, please  login again.");
                        toast("Your session is expire, please  login again.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (API.getAppSettings.method.equals(callApi.networkActivity.method)) {
            // Reached from the call icon in the header; the dialog is built only after the
            // settings arrive, so the support numbers are current.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    Log.d(TAG, "getAppSettings: " + response);
                    if (dataObject != null) {
                        String customerSupportNoCall = dataObject.optString("customer_support_no_call");
                        String customerSupportNoWhatsapp = dataObject.optString("customer_support_no_whatsapp");
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(NewDashboard.this);
                        builderSingle.setIcon(R.mipmap.ic_launcher);
                        builderSingle.setTitle("Contact With");
                        // Holds the two fixed labels. The click handler below compares against the
                        // label text, so renaming an entry here means changing that equals check
                        // too.
                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(NewDashboard.this, android.R.layout.select_dialog_singlechoice);
                        arrayAdapter.add("Phone Call");
                        arrayAdapter.add("WhatsApp");
                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String strName = arrayAdapter.getItem(which);
                                // Any choice other than "Phone Call" is treated as the chat
                                // option.
                                if (strName.equals("Phone Call")) {
                                    if (customerSupportNoCall != null) {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in and does not place the call, so no call permission is
                                        // needed.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + customerSupportNoCall));
                                        startActivity(intent);
                                    }
                                } else {
                                    if (customerSupportNoWhatsapp != null) {
                                        String uri = "https://api.whatsapp.com/send?phone=" + customerSupportNoWhatsapp;
                                        // First targets the consumer chat app's package.
                                        // startActivity throws when no installed app matches,
                                        // which drops to the business-app package. If that fails
                                        // too, a toast reports that the app is missing.
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(uri));
                                            intent.setPackage("com.whatsapp");
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            try {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(uri));
                                                intent.setPackage("com.whatsapp.w4b");
                                                startActivity(intent);
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                                toast("WhatsApp app not found in your device.");
                                            }
                                        }
                                    }
                                }


                            }
                        });
                        builderSingle.show();
                    } else {
                        // Reached when the response has no "data" object.
                        toast("Something went wrong.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }
    }
    /**
     * Reloads the inherited sharedpreferences field before reading the id. The reply is handled by
     * the my_notification branch of onApiCallSuccess.
     */
    View.OnClickListener onClickListenernoti = v -> {
        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String loginId = sharedpreferences.getString("id", "");
        CallApi callApi = new CallApi(API.my_notification);
        callApi.addReqParams("user_id", loginId);
        processCallApi(callApi);

    };

    /**
     * initView must run before setSideMenuDrawer, because the drawer setup uses expandableListView
     * and drawer_layout, which initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        initView();
        setSideMenuDrawer(savedInstanceState);
        // Setting the AppUpdateManager
        UpdateManager mUpdateManager = UpdateManager.Builder(this);
        // Setting an UpdateListener to receive some callback
        mUpdateManager.addUpdateInfoListener(new UpdateManager.UpdateInfoListener() {
            @Override
            public void onReceiveVersionCode(int code) {
                // Both update callbacks only log their values; nothing on screen depends on them.
                Log.e("mUpdateManager","version code "+code);
            }

            @Override
            public void onReceiveStalenessDays(int day) {
                Log.e("mUpdateManager","version code "+day);
            }
        });

        // The update check starts 1000 ms after creation on the main thread. IMMEDIATE selects the
        // full-screen, blocking update flow of the in-app update library.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(()->{
            // start the update check after one second
            mUpdateManager.mode(AppUpdateType.IMMEDIATE).start();
        },1000);
    }

    /**
     * Looks up the header and drawer views and attaches their click listeners. The name and email
     * shown default to an empty string when nothing is stored.
     */
    private void initView() {
        SharedPreferences sharedpreferences;
        sharedpreferences = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        String name = sharedpreferences.getString("name", "");
        String email = sharedpreferences.getString("email", "");
        editor.apply();
        img_notification = findViewById(R.id.img_notification);
        img_notification.setOnClickListener(onClickListenernoti);
        img_call = findViewById(R.id.img_call);
        // Requests the app settings; the contact chooser appears only when the getAppSettings
        // reply comes back.
        img_call.setOnClickListener(view -> {
            processCallApi(new CallApi(API.getAppSettings));
        });
        iv_name = findViewById(R.id.iv_name);
        tvName = findViewById(R.id.tvName);
        user_gmail= findViewById(R.id.user_gmail);
        iv_title = findViewById(R.id.iv_title);


        tvName.setText(name);
        user_gmail.setText(email);
        iv_name.setText(name);

        iv_drawerMenu = findViewById(R.id.iv_drawerMenu);
        nav_view = findViewById(R.id.nav_view);
        drawer_layout = findViewById(R.id.drawer_layout);
        expandableListView = findViewById(R.id.expandableListView);

        // The menu icon toggles the drawer through the shared onClickListener below.
        iv_drawerMenu.setOnClickListener(onClickListener);

    }
    /**
     * Opens the navigation view if it is closed and closes it if it is open.
     */
    View.OnClickListener onClickListener = view -> {
        if (drawer_layout.isDrawerOpen(nav_view)) {
            drawer_layout.closeDrawer(nav_view);
        } else {
            drawer_layout.openDrawer(nav_view);
        }
    };

    /**
     * Returns the stored auth token, or an empty string when none is saved. It is passed only to
     * the share-data request.
     */
    private String getToken(){
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs",MODE_PRIVATE);
        return sharedPreferences.getString("auth_token","");
    }
    /**
     * Builds the drawer items and their child lists, shows the dashboard fragment on a fresh
     * start, and wires the group and child click handling.
     */
    private void setSideMenuDrawer(Bundle savedInstanceState) {
        listDataHeader = new ArrayList<DrawerMenu>();
        listDataChild = new HashMap<String, List<String>>();
        String[] masterArray = getResources().getStringArray(R.array.drawerParentItemName);
        TypedArray drawerIcons = getResources().obtainTypedArray(R.array.ddrawerParentItemImage);
        DrawerMenu drawerMenu;
        // Names and icons are paired by index. getResourceId returns -1 for an index past the end
        // of the icon array or one without a resource.
        for (int i = 0; i < masterArray.length; i++) {
            drawerMenu = new DrawerMenu(masterArray[i], drawerIcons.getResourceId(i, -1));
            listDataHeader.add(drawerMenu);
        }
        // A TypedArray must be recycled after use; the icon ids were already copied into the
        // DrawerMenu objects.
        drawerIcons.recycle();
        String[] subItems = getResources().getStringArray(R.array.purchase_materials_sub_menu);
        // Attaches the sub-menu to the seventh parent. This needs at least seven names in
        // drawerParentItemName, or get(6) throws IndexOutOfBoundsException.
        listDataChild.put(listDataHeader.get(6).getName(), Arrays.asList(subItems));

        adapter = new DrawerSliderAdatper(NewDashboard.this, listDataHeader, listDataChild, cartCount);
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so adding one here would stack a duplicate.
        if (savedInstanceState == null) {
            DashBoardStudentNew dbs = new DashBoardStudentNew();
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.frame_container, dbs).commit();
        }
        /*Handling of drawer slider menu clicks*/
        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Each case number is the index of an entry in drawerParentItemName. Reordering that
            // array changes which screen each entry opens.
            switch (groupPosition) {
                case 0:
                    /*Dashboard*/
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    // Replaces whatever is in frame_container with a new dashboard fragment, so
                    // choosing Dashboard again resets it.
                    DashBoardStudentNew dbs = new DashBoardStudentNew();
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, dbs).commit();
                    drawer_layout.closeDrawers();
                    break;

                case 1:
                    /*MyProfile*/
                    startActivity(new Intent(getApplicationContext(), EditProfile.class));
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    drawer_layout.closeDrawers();
                    break;

                case 2:
                    /*ChangePassword*/
                    startActivity(new Intent(getApplicationContext(), ChangePassword.class));
                    // finish removes the dashboard from the back stack, so Back from the opened
                    // screen does not return here. The same pattern is used for entries 7, 9 and
                    // 10.
                    finish();
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    drawer_layout.closeDrawers();
                    break;

                case 3:
                    /*LiveTest*/
                    Intent liveTest = new Intent(getApplicationContext(), CurrentAffairsActivity.class);
                    liveTest.putExtra("type", "Live Test");
                    liveTest.putExtra("name", "Real Time Test");
                    startActivity(liveTest);
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    drawer_layout.closeDrawers();
                    break;

                case 4:
                    /*LatestNews*/
                    startActivity(new Intent(getApplicationContext(), LatestNewsActivity.class));
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    drawer_layout.closeDrawers();
                    break;

                case 5:
                    /*CartDetailsActivity*/
                    startActivity(new Intent(getApplicationContext(), CartDetailsActivity.class));
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    drawer_layout.closeDrawers();
                    break;

                // The drawer stays open here. Returning false lets the list expand or collapse
                // this group to show its children.
                case 6:
                    /*PurchaseMaterials*/
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    break;

                case 7:
                    /*PurchaseHistory*/
                    startActivity(new Intent(getApplicationContext(), HistoryActivity.class));
                    finish();
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    drawer_layout.closeDrawers();
                    break;

                case 8:
                    /*ShareApplication*/
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    drawer_layout.closeDrawers();

                    //getAppShareData
                    CallApi api = new CallApi(API.getAppShareData);
                    api.addReqParams("user_id", getUserId_2());
                    AppUtilities.processCallApi(new NetworkHelper() {
                        @Override
                        public AbstractActivity getActivity() {
                            return NewDashboard.this;
                        }

                        @Override
                        public CallApi getCallApi() {
                            return api;
                        }

                        @Override
                        public void onApiCallSuccess(String response, CallApi callApi) {
                            Log.e("getAppShareDataResponse", response);
                            try {
                                JSONObject js = new JSONObject(response);
                                int status = js.getInt("status");
                                // These defaults are used whenever status is not 1, so a share
                                // sheet opens even without server text.
                                String title = getString(R.string.app_name);
                                String description = getString(R.string.app_name) + " (Open it in Google Play Store to Download the Application)";
                                if (status == 1) {
                                    // With status 1, a missing data, title or description key
                                    // throws, and the catch skips the share sheet entirely.
                                    JSONObject jsonObject = js.getJSONObject("data");
                                    title = jsonObject.getString("title");
                                    description = jsonObject.getString("description");

                                }
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                // The shared text is the description, a blank line, then the store
                                // listing link for the app.
                                sendIntent.putExtra(Intent.EXTRA_TEXT, description + "\n\n" + "https://play.google.com/store/apps/details?id=com.calrilor");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                                sendIntent.setType("text/plain");
                                startActivity(Intent.createChooser(sendIntent, "Share via"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onApiCallError(CallApi callApi, String status) {
                            Log.e("onApiCallError", "error code: " + status);
                            toast("Something went wrong. Please try again");
                        }
                    }, getToken());
                    break;

                case 9:
                    /*AboutUs*/
                    startActivity(new Intent(getApplicationContext(), AboutUs.class));
                    finish();
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    drawer_layout.closeDrawers();
                    break;

                case 10:
                    /*ContactUs*/
                    startActivity(new Intent(getApplicationContext(), ContactUs.class));
                    finish();
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    drawer_layout.closeDrawers();
                    break;

                case 11:
                    /*WebViewScreen*/
                    startActivity(new Intent(getApplicationContext(), WebViewScreen.class));
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    drawer_layout.closeDrawers();
                    break;

                // The last entry asks for confirmation before clearing the session.
                case 12:
                    adapter.selectedposition = groupPosition;
                    adapter.notifyDataSetChanged();
                    logout();
                    break;
            }
            // Returning false keeps the list's default handling, which expands or collapses groups
            // that have children.
            return false;
        });
        // Only the children of group 6 react. Children 0 to 3 and 5 open the category list with
        // type codes "1", "2", "4", "5" and "6". Child 4 opens the plain package list with type
        // "3" and a "Books" title.
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if(groupPosition ==6){
                switch (childPosition) {
                    case 0:
                        Intent testSeriesIntent = new Intent(this, MyPackageListCategoryActivity.class);
                        testSeriesIntent.putExtra("type", "1");
                        startActivity(testSeriesIntent);
                        drawer_layout.closeDrawers();
                        break;

                    case 1:
                        Intent studyMaterialIntent = new Intent(this, MyPackageListCategoryActivity.class);
                        studyMaterialIntent.putExtra("type", "2");
                        startActivity(studyMaterialIntent);
                        drawer_layout.closeDrawers();
                        break;
                    case 2:
                        Intent quizIntent = new Intent(this, MyPackageListCategoryActivity.class);
                        quizIntent.putExtra("type", "4");
                        startActivity(quizIntent);
                        drawer_layout.closeDrawers();
                        break;
                    case 3:
                        Intent videosIntent = new Intent(this, MyPackageListCategoryActivity.class);
                        videosIntent.putExtra("type", "5");
                        startActivity(videosIntent);
                        drawer_layout.closeDrawers();
                        break;
                    case 4:
                        //Books
                        Intent booksIntent = new Intent(this, MyPackageListActivity.class);
                        booksIntent.putExtra("type", "3");
                        booksIntent.putExtra("title", "Books");
                        startActivity(booksIntent);
                        drawer_layout.closeDrawers();
                        break;
                    case 5:
                        Intent membershipIntent = new Intent(this, MyPackageListCategoryActivity.class);
                        membershipIntent.putExtra("type", "6");
                        startActivity(membershipIntent);
                        drawer_layout.closeDrawers();
                        break;
                }
            }

            return false;
        });
    }

    /**
     * Back first closes an open drawer and only otherwise leaves the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the drawer closed, the Back key finishes the screen as soon as it is pressed down.
        // With it open, nothing happens here, and onBackPressed closes the drawer instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !drawer_layout.isDrawerOpen(Gravity.START)) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A non-cancelable Yes/No dialog. Yes clears every "MyPrefs" value, opens LoginScreen with
     * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. No only dismisses the dialog.
     */
    private void logout() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("Are you sure you want to logout?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.clear();
                        editor.apply();
                        Intent i = new Intent(getApplicationContext(), LoginScreen.class);
                        // clear the activities above the target
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                }).setNegativeButton("No", (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
