/*
 * Builds the student home screen: a set of shortcut tiles that open other screens, and horizontal
 * lists filled from one home-packages request sent with the stored user id. onCreateView sets up
 * the layout managers and click listeners and sends that request. onApiCallSuccess takes the
 * replies and tells the home-packages and flash-popup requests apart by their method name. A
 * home-packages reply sends the flash-popup request when the "popup" preference is "Yes"; that
 * popup reply clears the flag and shows a full-screen dialog. Status 201 in either reply wipes
 * "MyPrefs" and returns to the login screen, and videoModelArrayList links the video list's
 * contents to its click handler.
 */
package com.calrilor.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calrilor.R;
import com.calrilor.activity.CouponCodeDetailActivity;
import com.calrilor.activity.JobNewsActivity;
import com.calrilor.activity.LoginScreen;
import com.calrilor.activity.MembershipActivity;
import com.calrilor.activity.MembershipByCategoryActivity;
import com.calrilor.activity.MyPurchaseListActivity;
import com.calrilor.activity.NewDashboard;
import com.calrilor.activity.PlayVideoActivity;
import com.calrilor.activity.Web_View;
import com.calrilor.adapter.HomeBannerAdapter;
import com.calrilor.adapter.HomeVideoAdapter;
import com.calrilor.adapter.TopCoursesMaterialAdapter;
import com.calrilor.adapter.TopStudyMaterial;
import com.calrilor.adapter.TopTestPapersAdapter;
import com.calrilor.common.CallApi;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.constants.API;
import com.calrilor.model.FlashPopupData;
import com.calrilor.model.HomeData;
import com.calrilor.model.VideoModel;
import com.calrilor.recycler_view_utilities.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardStudentNew extends AbstractFragment {
    /**
     * Name of the preferences file holding the logged-in user's id and name; every value in it is
     * cleared when a reply carries status 201.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public SharedPreferences sharedpreferences;
    /**
     * Stored user id, or an empty string when none is saved; sent as the user_id request
     * parameter.
     */
    String user_id;
    private RecyclerView testPaperRecyclerView, study_material, rvFreeVideo, rvHomeBanner, rvTopCourses;
    /**
     * Videos from the last home-packages reply, indexed by the positions the free-video list
     * reports on click; null until a reply with status 1 arrives.
     */
    private ArrayList<VideoModel> videoModelArrayList;
    private ImageView imgTopBanner;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public DashBoardStudentNew() {
    }

    /**
     * Returns video id from youtube link
     */
    public static String getVideoKeyFromURL(String url) {
        url = url.replace("https://youtu.be/", "");
        url = url.replace("https://www.youtube.com/watch?v=", "");
        return url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dash_board, container, false);

        LinearLayout llLatestGovtJobs = view.findViewById(R.id.ll_latest_govt_jobs);
        LinearLayout llPurchase = view.findViewById(R.id.ll_purchase);
        LinearLayout llAboutUs = view.findViewById(R.id.ll_about_us);
        LinearLayout llEvents = view.findViewById(R.id.ll_events);
        LinearLayout llExams = view.findViewById(R.id.ll_exams);
        LinearLayout llLiveTest = view.findViewById(R.id.ll_live_test);
        LinearLayout llQuiz = view.findViewById(R.id.ll_quiz);
        LinearLayout llContectUs = view.findViewById(R.id.ll_contect_us);
        LinearLayout llFaq = view.findViewById(R.id.ll_faq);
        LinearLayout llWebsite = view.findViewById(R.id.ll_website);

        // The same preferences are read again in onApiCallSuccess for the display name and the
        // popup flag.
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        user_id = sharedpreferences.getString("id", "");


        testPaperRecyclerView = view.findViewById(R.id.test_paper);
        imgTopBanner = view.findViewById(R.id.imgTopBanner);
        study_material = view.findViewById(R.id.study_material);
        rvFreeVideo = view.findViewById(R.id.rvFreeVideo);
        rvHomeBanner = view.findViewById(R.id.rvHomeBanner);
        rvTopCourses = view.findViewById(R.id.rvTopCourses);

        // Every list scrolls sideways, and each gets its own LinearLayoutManager because one
        // manager can be attached to only one RecyclerView.
        LinearLayoutManager freeVideoLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvFreeVideo.setLayoutManager(freeVideoLayoutManager);
        rvHomeBanner.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvTopCourses.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        testPaperRecyclerView.setLayoutManager(horizontalLayoutManagaer);

        LinearLayoutManager study_material_horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        study_material.setLayoutManager(study_material_horizontalLayoutManagaer);

        // The reply to this request is handled in onApiCallSuccess, which fills the five lists and
        // may send the popup request.
        CallApi callApi = new CallApi(API.HomePackages);
        callApi.addReqParams("user_id", user_id);
        processCallApi(callApi);

        // Each tile starts a screen with its own extras; study material goes through the category
        // screen with type 2 and its title string.
        llAboutUs.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MembershipByCategoryActivity.class);
            intent.putExtra("class", "StudyMaterialActivity");
            intent.putExtra("type", "2");
            intent.putExtra("title", getString(R.string.title_study_material));
            startActivity(intent);
        });

        // These two tiles start their screens with no extras.
        llLatestGovtJobs.setOnClickListener(v -> startActivity(new Intent(getActivity(), JobNewsActivity.class)));

        llPurchase.setOnClickListener(v -> startActivity(new Intent(getActivity(), MyPurchaseListActivity.class)));


        // This tile starts its screen through getActivity() rather than the fragment's own
        // startActivity.
        llWebsite.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CouponCodeDetailActivity.class);
            intent.putExtra("class", "CouponCodeDetailActivity");
            getActivity().startActivity(intent);
        });

        // Books and membership (next tile) both open MembershipActivity and differ only in the
        // class, type (3 or 6) and title extras.
        llFaq.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MembershipActivity.class);
            intent.putExtra("class", "Booksactivity");
            intent.putExtra("type", "3");
            intent.putExtra("title", getString(R.string.title_books));
            startActivity(intent);
        });


        llEvents.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MembershipActivity.class);
            intent.putExtra("class", "MembershipActivity");
            intent.putExtra("type", "6");
            intent.putExtra("title", getString(R.string.title_membership));
            startActivity(intent);
        });

        llExams.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MembershipByCategoryActivity.class);
            intent.putExtra("class", "TestPapersActivity");
            intent.putExtra("type", "1");
            intent.putExtra("title", getString(R.string.title_test_papers));
            startActivity(intent);
        });

        // Unlike the other tiles, this one sends the text type "Live Test" and a "name" extra,
        // with no "class" or "title".
        llLiveTest.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MembershipActivity.class);
            intent.putExtra("type", "Live Test");
            intent.putExtra("name", "Real Time Test");
            startActivity(intent);
        });


        // Quiz (type 4) and videos (type 5, next tile) use the category screen, as study material
        // and test papers do.
        llQuiz.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MembershipByCategoryActivity.class);
            intent.putExtra("class", "QuizActivityNew");
            intent.putExtra("type", "4");
            intent.putExtra("title", getString(R.string.title_quiz));
            startActivity(intent);
        });

        llContectUs.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MembershipByCategoryActivity.class);
            intent.putExtra("class", "VideosActivity");
            intent.putExtra("type", "5");
            intent.putExtra("title", getString(R.string.video_title));
            startActivity(intent);
        });

        // The position indexes videoModelArrayList, which holds the same videos in the same order
        // as the adapter, because both come from one getVideoList() reply.
        rvFreeVideo.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (v, position) -> {
            // Both the youtu.be and the watch?v= prefixes are stripped.
            String videoKey = getVideoKeyFromURL(videoModelArrayList.get(position).link);
            String videoType = videoModelArrayList.get(position).vtype;
            // A missing vtype or "YouTube" plays in PlayVideoActivity with the stripped key; any
            // other type opens the raw link with ACTION_VIEW in whatever app can handle it.
            if (null != videoType && !videoType.equals("YouTube")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((videoModelArrayList.get(position)).link));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startActivity throws ActivityNotFoundException when no installed app can open
                // the link; the catch logs it, so the tap does nothing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            } else {
                final Intent playVideoIntent = new Intent(getActivity(), PlayVideoActivity.class);
                playVideoIntent.putExtra("id", videoKey);
                // db_id carries the record id as a string; the popup path sends "-1" instead.
                playVideoIntent.putExtra("db_id", "" + (videoModelArrayList.get(position)).id);
                startActivity(playVideoIntent);
            }


        }));


        return view;
    }

    /**
     * Clicks are handled by the lambdas in onCreateView, so this hook from the base class stays
     * empty.
     */
    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onApiCallSuccess(Object result, CallApi callApi) {
        // A reply is matched to its request by the method of the API constant the request was
        // built from.
        if (API.HomePackages.method.equals(callApi.networkActivity.method)) {
            SharedPreferences sh = getActivity().getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = sh.edit();
            // SplashScreen sets "popup" to "Yes" on each launch; the flash popup is asked for once.
            if ("Yes".equals(sh.getString("popup", ""))) {
                // The popup request goes out before this reply is parsed, so it is sent even when
                // the reply is null or forces a logout; the flag is cleared only when the popup's
                // own reply arrives.
                processCallApi(new CallApi(API.flash_popup));
            }
            editor1.apply();

            // A null result leaves the lists as they were.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int status = jsonObject.getInt("status");
                    // Status 201 logs the user out: every saved value is cleared, the login screen
                    // starts with CLEAR_TOP, and the host activity finishes.
                    if (status == 201) {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                        editor.clear();
                        editor.apply();
                        Intent intent = new Intent(getActivity().getApplicationContext(), LoginScreen.class);

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();


                    } else {

                        // Any status other than 201 is parsed into HomeData; the name label is
                        // updated for each such status, but the lists only for status 1.
                        HomeData homeData = new Gson().fromJson(result.toString(), HomeData.class);
                        String prime_membership = homeData.getPrime_membership();
                        String name = sharedpreferences.getString("name", "");
                        // A prime_membership of "1" adds a suffix, so a stored name N shows as "N
                        // (Prime Member)"; the null checks skip the label when
                        // NewDashboard.iv_name is not set.
                        if (prime_membership.equals("1")) {
                            if (NewDashboard.iv_name != null)
                                NewDashboard.iv_name.setText(name + " (Prime Member)");
                        } else {
                            if (NewDashboard.iv_name != null)
                                NewDashboard.iv_name.setText(name);
                        }

                        if (status == 1) {

                            // Each list gets a new adapter built with the reply's image_path, so a
                            // later reply replaces the earlier contents.
                            List<HomeData.HomePackagesBean.TestPapersBean> testPapers = homeData.getHomePackages().getTest_Papers();
                            TopTestPapersAdapter adapter = new TopTestPapersAdapter(testPapers, getActivity(), homeData.getImage_path());
                            testPaperRecyclerView.setAdapter(adapter);

                            List<HomeData.HomePackagesBean.StudyMaterialBean> studyMaterialBeans = homeData.getHomePackages().getStudy_Material();
                            TopStudyMaterial topStudyMaterial = new TopStudyMaterial(studyMaterialBeans, getActivity(), homeData.getImage_path());
                            study_material.setAdapter(topStudyMaterial);


                            List<HomeData.HomePackagesBean.StudyMaterialBean> courses = homeData.getHomePackages().getMembership();
                            TopCoursesMaterialAdapter coursesMaterialAdapter = new TopCoursesMaterialAdapter(courses, getActivity(), homeData.getImage_path());
                            rvTopCourses.setAdapter(coursesMaterialAdapter);

                            rvHomeBanner.setAdapter(new HomeBannerAdapter(homeData.getHomePackages().getHomeBanners(), homeData.getImage_path()));

                            // A new list is built for the click handler, while the adapter gets
                            // the reply's list directly; both hold the same videos in the same
                            // order.
                            videoModelArrayList = new ArrayList<>();
                            videoModelArrayList.addAll(homeData.getHomePackages().getVideoList());
                            HomeVideoAdapter videoAdapter = new HomeVideoAdapter(getActivity(), homeData.getHomePackages().getVideoList());
                            rvFreeVideo.setAdapter(videoAdapter);

                            ImageLoadUtils.loadImage(homeData.getTop_image(), imgTopBanner);
                            String banner_url = homeData.getTop_image_url();

                            // A non-empty top_image_url makes the banner open that link in
                            // Web_View; otherwise any earlier listener is removed, so a link from
                            // a previous reply can no longer be opened.
                            if (banner_url != null && !banner_url.isEmpty()) {
                                imgTopBanner.setOnClickListener(v -> startActivity(new Intent(getActivity(), Web_View.class).putExtra("url", banner_url).putExtra("from", "popup")));
                            } else {
                                imgTopBanner.setOnClickListener(null);
                            }

                        }


                    }


                } catch (JSONException e) {
                    // A malformed body or a missing status is only logged, and the lists keep
                    // their previous adapters.
                    e.printStackTrace();
                }

            }
        } else if (API.flash_popup.method.equals(callApi.networkActivity.method)) {
            // The flag is cleared before the reply is checked, so one "Yes" leads to at most one
            // popup request, even when this reply fails.
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("popup", "");
            editor.apply();
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int status = jsonObject.getInt("status");
                    // This is the same logout as for home packages; status 1 is checked
                    // afterwards, so the dialog never appears together with a logout.
                    if (status == 201) {
                        SharedPreferences.Editor editor2 = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                        editor2.clear();
                        editor2.apply();
                        Intent intent = new Intent(getActivity().getApplicationContext(), LoginScreen.class);

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    if (status == 1) {
                        final FlashPopupData popupData = new Gson().fromJson(result.toString(), FlashPopupData.class);
                        // requireNonNull throws when the fragment has no context; the outer catch
                        // logs it and no dialog appears.
                        final Dialog dialog = new Dialog(Objects.requireNonNull(getContext()));
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.customview);
                        // The window size is set after setContentView so the dialog fills the
                        // screen.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        dialog.show();

                        TextView tv_tital = dialog.findViewById(R.id.tv_tital);
                        TextView tv_dec = dialog.findViewById(R.id.tv_dec);
                        tv_tital.setText(popupData.getData().getSections_heading());
                        tv_dec.setText(popupData.getData().getSections_content());

                        final ImageView imgPopup = dialog.findViewById(R.id.img_pop);
                        Button buttonOk = dialog.findViewById(R.id.buttonOk);
                        buttonOk.setOnClickListener(view -> dialog.dismiss());

                        imgPopup.setOnClickListener(view -> {

                            final String link = popupData.getData().getLink();
                            if (!link.isEmpty()) {
                                if (link.contains("youtube.com") || link.contains("youtube")) {
                                    final String videoId = DashBoardStudentNew.getVideoKeyFromURL(link);
                                    if (videoId.isEmpty()) {
                                        final Intent intent = new Intent(getActivity(), Web_View.class);
                                        intent.putExtra("url", link);
                                        intent.putExtra("from", "popup");
                                        startActivity(intent);
                                    } else {
                                        final Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                                        intent.putExtra("id", videoId);
                                        intent.putExtra("db_id", "-1");
                                        startActivity(intent);
                                    }

                                } else {
                                    final Intent intent = new Intent(getActivity(), Web_View.class);
                                    intent.putExtra("url", link);
                                    intent.putExtra("from", "popup");
                                    startActivity(intent);
                                }
                            }
                        });


                        // The popup image URL is image_path and sections_img joined with nothing
                        // between them, so image_path has to end just where the file name starts.
                        ImageLoadUtils.loadImage(popupData.getImage_path() + popupData.getData().getSections_img(), imgPopup);

                    }
                } catch (Exception e) {
                    // Any exception, including JSON, Gson or missing-data errors, is only logged;
                    // a dialog already shown stays open.
                    e.printStackTrace();
                }

            }
        }
    }

}
