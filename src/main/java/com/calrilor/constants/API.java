/*
 * Gathers the app's server endpoints as shared NetworkActivity constants, each built once from
 * BaseUrl plus a path or from a bare name such as "cmn_login", and sets loginRequired on most of
 * them. Class initialisation runs the field initialisers and static blocks strictly in source
 * order, so each static block sets flags on objects created above it. The objects are shared by
 * every caller, so changing a flag at runtime changes it everywhere that endpoint is used. The
 * URL_ strings are plain links for payment responses, video thumbnails and the blog.
 */
package com.calrilor.constants;

import com.calrilor.co.NetworkActivity;

/**
 * Has only static members and is read through the class name, for example API.login, so no
 * instance is ever needed.
 */
public abstract class API {

    /**
     * This is not final, yet every URL below is built from it once, during class initialisation.
     * Reassigning BaseDomain or BaseUrl later leaves all derived URLs unchanged, so set the
     * system property "calrilor.baseDomain" before this class loads, or edit the literal.
     */
    public static String BaseDomain = System.getProperty("calrilor.baseDomain", "https://www.exam-portal.example");
    public static String BaseUrl = BaseDomain + "/studentapis/";

    /**
     * These two payment URLs differ only in the "/checkouts" and "/studentapis" segment, so they
     * point at separate server routes.
     */
    public static String URL_PAYMENT = BaseDomain + "/checkouts/paymentResponse";
    public static String URL_PAYMENT_STUDENT = BaseDomain + "/studentapis/paymentResponse";
    public static String URL_THUMB_URL = BaseDomain + "/img/video_thumb/";
    /**
     * Unlike the other URL_ constants, this is a fixed literal, so setting the calrilor.baseDomain
     * property does not change it.
     */
    public static String URL_BLOG = "https://www.blog-site.example/ ";

    public static final NetworkActivity flash_popup = new NetworkActivity(BaseUrl + "flash_popup");
    public static final NetworkActivity my_notification = new NetworkActivity(BaseUrl + "my_notification");
    public static final NetworkActivity myPaymentHistory = new NetworkActivity(BaseUrl + "myPaymentHistory");
    public static final NetworkActivity forgetPassword = new NetworkActivity(BaseUrl + "forgetPassword");
    public static final NetworkActivity video_list = new NetworkActivity(BaseUrl + "video_list");
    public static final NetworkActivity coupon_apply = new NetworkActivity(BaseUrl + "coupon_apply");
    public static final NetworkActivity news_list = new NetworkActivity(BaseUrl + "news_list");
    public static final NetworkActivity MyPackagesList = new NetworkActivity(BaseUrl + "MyPackagesList");
    public static final NetworkActivity add_order = new NetworkActivity(BaseUrl + "add_order");
    public static final NetworkActivity study_materials_list = new NetworkActivity(BaseUrl + "study_materials_list");
    public static final NetworkActivity gettokens = new NetworkActivity(BaseUrl + "gettokens");
    public static final NetworkActivity remove_cart = new NetworkActivity(BaseUrl + "remove_cart");
    public static final NetworkActivity coupon_detail = new NetworkActivity(BaseUrl + "coupon_detail");
    public static final NetworkActivity cart_detail = new NetworkActivity(BaseUrl + "cart_detail");
    public static final NetworkActivity add_cart = new NetworkActivity(BaseUrl + "add_cart");
    static {flash_popup.loginRequired = false;
        my_notification.loginRequired = false;
        myPaymentHistory.loginRequired = false;
        forgetPassword.loginRequired = false;
        video_list.loginRequired = false;
        coupon_apply.loginRequired = false;
        news_list.loginRequired = false;
        MyPackagesList.loginRequired = false;
        add_order.loginRequired = false;
        study_materials_list.loginRequired = false;
        gettokens.loginRequired = false;
        remove_cart.loginRequired = false;
        coupon_detail.loginRequired = false;
        cart_detail.loginRequired = false;
        add_cart.loginRequired = false;
    }

    /**
     * The field name and the path segment do not always match, so search by path when tracing a
     * server route; exam_detail uses "examView" and payment_history uses "paymentHistory".
     */
    public static final NetworkActivity resetPassword = new NetworkActivity(BaseUrl + "resetPassword");
    public static final NetworkActivity HomePackages = new NetworkActivity(BaseUrl + "HomePackages");
    public static final NetworkActivity PackagesList = new NetworkActivity(BaseUrl + "PackagesList");
    public static final NetworkActivity current_affairs_list = new NetworkActivity(BaseUrl + "current_affairs_list");
    public static final NetworkActivity presetcodePassword = new NetworkActivity(BaseUrl + "presetcodePassword");
    public static final NetworkActivity resendVerificationCode = new NetworkActivity(BaseUrl + "resendVerificationCode");
    public static final NetworkActivity courses = new NetworkActivity(BaseUrl + "courses");
    public static final NetworkActivity news = new NetworkActivity(BaseUrl + "news");
    public static final NetworkActivity studentVerification = new NetworkActivity(BaseUrl + "studentVerification");
    public static final NetworkActivity studentBalance = new NetworkActivity(BaseUrl + "studentBalance");
    public static final NetworkActivity faq = new NetworkActivity(BaseUrl + "faq");
    public static final NetworkActivity questionBookmark = new NetworkActivity(BaseUrl + "questionBookmark");
    public static final NetworkActivity isStudentValidForExam = new NetworkActivity(BaseUrl + "isStudentValidForExam");
    public static final NetworkActivity resultList = new NetworkActivity(BaseUrl + "resultList");
    public static final NetworkActivity organization = new NetworkActivity(BaseUrl + "organization");
    public static final NetworkActivity leaderboard = new NetworkActivity(BaseUrl + "leaderboard");
    public static final NetworkActivity examFinish = new NetworkActivity(BaseUrl + "examFinish");
    public static final NetworkActivity examReviewAnswer = new NetworkActivity(BaseUrl + "examReviewAnswer");
    public static final NetworkActivity examAttemptTime = new NetworkActivity(BaseUrl + "examAttemptTime");
    public static final NetworkActivity examResetAnswer = new NetworkActivity(BaseUrl + "examResetAnswer");
    public static final NetworkActivity examSave = new NetworkActivity(BaseUrl + "examSave");
    public static final NetworkActivity upcomingExam = new NetworkActivity(BaseUrl + "upcomingExam");
    public static final NetworkActivity expiredExam = new NetworkActivity(BaseUrl + "expiredExam");
    public static final NetworkActivity todayExam = new NetworkActivity(BaseUrl + "todayExam");
    public static final NetworkActivity result = new NetworkActivity(BaseUrl + "result");
    public static final NetworkActivity resultPerExam = new NetworkActivity(BaseUrl + "resultPerExam");
    public static final NetworkActivity dashboard = new NetworkActivity(BaseUrl + "dashboard");
    public static final NetworkActivity examInstruction = new NetworkActivity(BaseUrl + "examInstruction");
    public static final NetworkActivity exam_detail = new NetworkActivity(BaseUrl + "examView");
    public static final NetworkActivity payment_history = new NetworkActivity(BaseUrl + "paymentHistory");
    /**
     * This has the same path as result but is a separate object, so each keeps its own
     * loginRequired flag.
     */
    public static final NetworkActivity exam_history = new NetworkActivity(BaseUrl + "result");

    /**
     * This is built from the bare name "cmn_login" with no BaseUrl prefix, unlike login_rdx below,
     * which uses BaseUrl + "login".
     */
    public static final NetworkActivity login = new NetworkActivity("cmn_login");
    public static final NetworkActivity groups = new NetworkActivity(BaseUrl + "groupsList");
    public static final NetworkActivity registration = new NetworkActivity(BaseUrl + "registration");
    public static final NetworkActivity about_us = new NetworkActivity(BaseUrl + "about");
    public static final NetworkActivity contact_us = new NetworkActivity(BaseUrl + "contact");
    public static final NetworkActivity editProfile = new NetworkActivity(BaseUrl + "editProfile");

    /**
     * Shares the "organization" path with the organization constant but is a distinct
     * NetworkActivity instance.
     */
    public static final NetworkActivity website_url = new NetworkActivity(BaseUrl + "organization");
    public static final NetworkActivity change_password = new NetworkActivity(BaseUrl + "changePass");
    public static final NetworkActivity examStart = new NetworkActivity(BaseUrl + "examStart");

    public static final NetworkActivity courseList = new NetworkActivity(BaseUrl + "courseList");
    public static final NetworkActivity myExamList = new NetworkActivity(BaseUrl + "purchasedExam");
    public static final NetworkActivity updateList = new NetworkActivity(BaseUrl + "newsList");
    public static final NetworkActivity login_rdx = new NetworkActivity(BaseUrl + "login");
    static {        faq.loginRequired = true;
        questionBookmark.loginRequired = true;
        isStudentValidForExam.loginRequired = true;
        resultList.loginRequired = true;
        organization.loginRequired = true;
        leaderboard.loginRequired = true;
        examFinish.loginRequired = true;
        examReviewAnswer.loginRequired = true;
        examAttemptTime.loginRequired = true;
        examResetAnswer.loginRequired = true;
        examSave.loginRequired = true;
        upcomingExam.loginRequired = true;
        expiredExam.loginRequired = true;
        todayExam.loginRequired = true;
        result.loginRequired = true;
        resultPerExam.loginRequired = true;
        dashboard.loginRequired = true;
        examInstruction.loginRequired = true;
        exam_detail.loginRequired = true;
        payment_history.loginRequired = true;
        exam_history.loginRequired = true;

        // PackagesList is assigned twice with the same value, so the second assignment has no
        // effect on the result.
        resetPassword.loginRequired = true;
        HomePackages.loginRequired = true;
        PackagesList.loginRequired = true;
        PackagesList.loginRequired = true;
        presetcodePassword.loginRequired = true;
        resendVerificationCode.loginRequired = true;
        courses.loginRequired = true;
        news.loginRequired = true;
        studentVerification.loginRequired = true;
        studentBalance.loginRequired = true;



        // Within this group, only login, groups and registration are open without a login.
        // about_us, contact_us and the rest of the profile and exam-start calls require one.
        login.loginRequired = false;
        groups.loginRequired = false;
        registration.loginRequired = false;
        about_us.loginRequired = true;
        contact_us.loginRequired = true;
        editProfile.loginRequired = true;
        website_url.loginRequired = true;
        change_password.loginRequired = true;
        examStart.loginRequired = true;

        courseList.loginRequired = true;
        myExamList.loginRequired = true;
        updateList.loginRequired = true;
        login_rdx.loginRequired = true;
    }

    /**
     * This group uses bare names with the "cmn_" or "admn_" prefix instead of BaseUrl paths.
     */
    public static final NetworkActivity getProjects = new NetworkActivity("cmn_getProjects");
    public static final NetworkActivity getMyQueries = new NetworkActivity("cmn_getMyQueries");
    public static final NetworkActivity getQueryDetail = new NetworkActivity("cmn_getQueryDetail");
    public static final NetworkActivity saveQuery = new NetworkActivity("cmn_saveQuery");
    public static final NetworkActivity getAboutUs = new NetworkActivity("cmn_getAboutUs");
    public static final NetworkActivity getMileStones = new NetworkActivity("cmn_getMileStones");
    public static final NetworkActivity getMyPaymentDetails = new NetworkActivity("cmn_getMyPaymentDetails");
    /**
     * admin_login is left open below, while getUserObject in the same "admn_" group is marked as
     * requiring a login.
     */
    public static final NetworkActivity admin_login = new NetworkActivity("admn_login");
    public static final NetworkActivity getUserObject = new NetworkActivity("admn_getUserObject");


    /**
     * The third static block sets no loginRequired on fcmAndroidTokenRefresh, so it keeps whatever
     * value NetworkActivity gives it at construction.
     */
    public static final NetworkActivity fcmAndroidTokenRefresh = new NetworkActivity("cmn_fcmAndroidTokenRefresh");
    public static final NetworkActivity fetchUserAndroidPendingMsg = new NetworkActivity("cmn_fetchUserAndroidPendingMsg");

    static {
        getProjects.loginRequired = true;
        getMyQueries.loginRequired = true;
        getQueryDetail.loginRequired = true;
        saveQuery.loginRequired = true;
        // getAboutUs and getMileStones are the only "cmn_" entries in this block marked as open;
        // the other "cmn_" entries here need a login.
        getAboutUs.loginRequired = false;
        getMileStones.loginRequired = false;
        getMyPaymentDetails.loginRequired = true;
        admin_login.loginRequired = false;
        getUserObject.loginRequired = true;

        getUserObject.loginRequired = true;
        fetchUserAndroidPendingMsg.loginRequired = true;
    }



    /**
     * The field name get_chats maps to the path "chat_message", so the two names differ.
     */
    public static final NetworkActivity get_chats = new NetworkActivity(BaseUrl+"chat_message");
    public static final NetworkActivity send_chat_message = new NetworkActivity(BaseUrl+"send_chat_message");
    public static final NetworkActivity getChatConfigData = new NetworkActivity(BaseUrl+"getChatConfigData");
    public static final NetworkActivity updateChatLiveUser = new NetworkActivity(BaseUrl+"updateChatLiveUser");
    public static final NetworkActivity getAppShareData = new NetworkActivity(BaseUrl+"getAppShareData");
    /**
     * checkStudentIsActive maps to "checkstudentstatus" and getAppSettings maps to "app_setting".
     * The block below assigns no flag to either, so both keep the constructor's loginRequired
     * value.
     */
    public static final NetworkActivity checkStudentIsActive = new NetworkActivity(BaseUrl+"checkstudentstatus");
    public static final NetworkActivity getAppSettings = new NetworkActivity(BaseUrl+"app_setting");
    static {
        // These assignments run after all seven chat and app fields are created. getAppShareData
        // is assigned three times with the same value, and the end state is the same as a single
        // assignment.
        get_chats.loginRequired=true;
        send_chat_message.loginRequired=true;
        getChatConfigData.loginRequired=true;
        updateChatLiveUser.loginRequired=true;
        getAppShareData.loginRequired=true;
        getAppShareData.loginRequired=true;
        getAppShareData.loginRequired=true;
    }

}
