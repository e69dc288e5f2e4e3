/*
 * Holds the program's shared constants in one interface: string keys, single-letter status codes,
 * separators, labels and small integer selectors. Every field in an interface is implicitly
 * public, static and final, so other classes read them through the interface or by implementing
 * it. Each string literal is a compile-time constant that the compiler copies into every class
 * using it, so changing a value takes effect only in classes recompiled afterwards. Several names
 * share one value, so comparing against one name also matches the others.
 */
package com.calrilor.constants;

public interface IConstants {

    /**
     * Interface constants cannot be reassigned, so these values stay fixed for the whole run.
     */
    String EMPTY_STRING = "";
    String SPACE = " ";
    String UNDER_SCORE = "_";
    /**
     * Most keys below equal their own names, so a stored or logged key reads the same as the
     * constant that produced it.
     */
    String WEIGHT = "WEIGHT";
    String HEIGHT = "HEIGHT";
    String CODE = "CODE";
    String CODE2 = "CODE2";
    String TITLE = "TITLE";
    String STATUS = "STATUS";

    String EMAIL = "EMAIL";
    String NAME = "NAME";
    String TYPE = "TYPE";
    String DESCRIPTION = "DESCRIPTION";
    String LETTER_ICON = "LETTER_ICON";
    String IS_NOTIF_CLICK = "IS_NOTIF_CLICK";
    String IS_NOTIF_REFRESHED = "IS_NOTIF_REFRESHED";
    String POST_CATEGORY = "POST_CATEGORY";
    String FOR_ALL = "FOR_ALL";
    String ALL = "ALL";
    String ANONYMOUS = "ANONYMOUS";

    String BATCH_CODE = "BATCH_CODE";
    /**
     * BATCH_ERROR, ERROR, CONNECT_ERROR and SERVER_ERROR_RESPONSE all hold "ERROR". A string check
     * cannot tell them apart, and only one of them can be a case label in a single switch.
     */
    String BATCH_ERROR = "ERROR";
    String BATCH_INFO = "INFO";
    String ERROR = "ERROR";
    String ERROR_LIST = "ERROR_LIST";
    String CONNECT_ERROR = "ERROR";

    /**
     * These single-letter codes are compared exactly and with case. ACTIVE, YES, MANDATORY,
     * USER_REQUEST_STATUS_SUCCESS and MRC_AD_ACTIVE all hold "Y". INACTIVE, NO, NON_MANDATORY,
     * USER_REQUEST_STATUS_FAIL and MRC_AD_INACTIVE all hold "N".
     */
    String ACTIVE = "Y";
    String PAUSED = "D";
    String INACTIVE = "N";
    String RUNNING = "R";
    String COMPLETED = "C";
    String PARTIALLY_COMPLETED = "P";
    String EXPIRED = "X";
    String ABORTED = "A";
    String FAILED = "F";
    /**
     * BOOKED and BIG both hold "B", so the two cannot be told apart by value.
     */
    String BOOKED = "B";
    String SUBMITTED = "S";
    String UPLOADED = "U";
    String YES = "Y";
    String NO = "N";
    String YES_STRING = "YES";
    String NO_STRING = "NO";
    /**
     * Java names are case-sensitive, so Yes ("Yes"), YES ("Y") and YES_STRING ("YES") are three
     * separate constants with three different values.
     */
    String Yes = "Yes";

    String MANDATORY = "Y";
    String NON_MANDATORY = "N";

    String PROCESSING = "PROCESSING";

    /**
     * These words are display text, not booleans. Boolean.parseBoolean returns false for both,
     * because it accepts only "true" in any case.
     */
    String BOOLEAN_TRUE_STRING = "Enabled";
    String BOOLEAN_FALSE_STRING = "Disabled";

    /**
     * These are the strings "1" and "0", not ints. Comparing them with the number 1 needs
     * Integer.parseInt or String.valueOf first.
     */
    String TRUE_1_STRING = "1";
    String FALSE_0_STRING = "0";

    String TRUE_T_STRING = "T";

    String USER_ERROR_LIST = "ERRORS";

    String SELF_FAMILY_CODE = "SELF_FAMILY_CODE";
    String PARENT_FAMILY_CODE = "PARENT_FAMILY_CODE";


    /**
     * These codes do not overlap ACTIVE, PAUSED or the other one-letter status codes above. Adding
     * a new letter code means checking every group that holds single letters.
     */
    String APPROVED = "V";
    String INITIATED = "I";
    String REJECTED = "J";


    String SERVER_RESPONSE_VALUES_MAP = "RESPONSE_VALUES";
    String SERVER_SUCCESS_RESPONSE = "SUCCESS";
    String SERVER_ERROR_RESPONSE = "ERROR";

    String DEFAULT_CLIENT_USER_ERROR_MESSAGE = "Unexpected error occurred while trying to interect with server.";

    /**
     * These codes are strings with leading zeros. Integer.parseInt("001") gives 1, so parsing them
     * and formatting them back loses the zeros; compare them as strings.
     */
    String FATAL_USER_EXCEPTION_FROM_SERVER_ERROR_CODE = "001";
    String OTHER_USER_EXCEPTION_FROM_SERVER_ERROR_CODE = "003";

    String IS_NEW_USER = "IS_NEW_USER";
    String IS_USER_LOGGED_IN = "IS_USER_LOGGED_IN";
    String IS_DUMMY_IMPLEMENTATION = "IS_DUMMY_IMPLEMENTATION";
    String PREF_USER_LEARNED_DRAWER = "PREF_USER_LEARNED_DRAWER";

    String USER_ORGANIZATION = "USER_ORGANIZATION";
    String USER_REGISTRATION_CO = "USER_REGISTRATION_CO";

    String QUERY_SUB_TYPE_DAILY_ACTIVITY = "DAILY_ACTIVITY";

    /**
     * This key is lowercase, unlike the other keys here, so a case-sensitive lookup must use
     * exactly "username".
     */
    String SESSION_USER_NAME = "username";

    /**
     * This selector shares the value 2 with VIEW_SURVEY, TAB_FOR_STU_EXAMS and others. Int
     * selectors here are only unique within their own group.
     */
    int TYPE_OPTION = 2;

    String MOB_ROLE = "MOB_ROLE";

    String TYPE_ID = "TYPE_ID";
    String CLASS_NAME = "CLASS_NAME";
    String COMMENT = "COMMENT";
    String LIST = "LIST";
    String LIST2 = "LIST2";
    String LAYOUT_NAME = "LAYOUT_NAME";
    String SHOWING_USER_CLICKED_DATA = "SHOWING_USER_CLICKED_DATA";
    String COMMENT_CLICKED = "COMMENT_CLICKED";
    String COMMENT_CLICKED_FOR_INDEX = "COMMENT_CLICKED_FOR_INDEX";
    String HAS_FIXED_SIZE = "HAS_FIXED_SIZE";

    /**
     * A lone "/" has no special meaning in a regular expression, so String.split can use this
     * separator without escaping.
     */
    String VALIDATIONS_VALID_VALUES_SEPARATOR = "/";
    String VALIDATIONS_SEVERITY_FATAL = "F";
    String VALIDATIONS_SEVERITY_ERROR = "E";

    String COLOR_THEME = "COLOR_THEME";
    String TEXT_TEXT_TEXT_ADD_TYPE = "T_T_T";
    String TEXT_AND_IMAGE_TYPE = "T_I";

    String FEEDBACK_FOR_ORDER = "ORDER";
    String FEEDBACK_FOR_EXAM = "EXAM";

    /**
     * These source codes have different lengths and cases, so they are matched by exact equality,
     * not by prefix.
     */
    String CONTACT_LIST_SOURCE_FRIEND_SUGGESTIONS = "CL";
    String FACEBOOK_SOURCE_FRIEND_SUGGESTIONS = "FB";
    String ONOUREM_SOURCE_FRIEND_SUGGESTIONS = "Onourem";

    /**
     * These status strings are human-readable labels. A change to a label also changes any
     * comparison made against it.
     */
    String ADD_FRIEND_FRIEND_STATUS = "Add as Friend";
    String FRIEND_REQUEST_SENT_FRIEND_STATUS = "Friend Request Sent";
    String FRIENDS_FRIEND_STATUS = "Friends";
    String ACCEPT_REQUEST_FRIEND_STATUS = "Accept Request";
    String SELF_ME_FRIEND_STATUS = "Me";
    String BLOCKED_FRIEND_STATUS = "Blocked";

    String ACTION = "ACTION";
    String ADD = "ADD";
    String ADD_FOR_DASHBOARD = "DASHBOARD";
    String ADD_FOR_SPONSOR = "SPONSOR";
    String EDIT = "EDIT";
    String DUMMY = "DUMMY";
    String DYNAMIC_LINK = "DYNAMIC_LINK";
    String USER_MESSAGES = "USER_MESSAGES";
    String USER_MESSAGE = "USER_MESSAGE";
    String RECEIVER_USER = "RECEIVER_USER";
    String FORWARD_TO = "FORWARD_TO";
    String ORDER_FROM_MOBILE_NUMBER = "MN";
    String ORDER_FROM_REGISTERED_USER_ID = "USER_ID";

    String BOOLEAN = "BOOLEAN";
    String STRING = "STRING";
    String DISPLAY_LIST_ITEMS = "DISPLAY_LIST_ITEMS";
    String OBJECT = "OBJECT";
    String OBJECT2 = "OBJECT2";
    String BUNDLE_OBJECT = "BUNDLE_OBJECT";
    String SEMI_COLON_SEPARATOR = ";";

    /**
     * The empty post id is the string "0", not null and not the empty string, so a test for no
     * post must compare against this value.
     */
    String EMPTY_POST_ID_IN_NOTIFICATIONS = "0";

    String POST_REQUEST = "PostRequest";
    String FRIEND_REQUEST = "FriendRequest";
    String POST_SEND = "PostSend";
    String POST_COMMENTED = "CommentedPost";
    String POST_SHARED = "SharedPost";
    String POST_LIKED = "LikedPost";
    String POST_DITTOED = "DittoedPost";
    String POST_REQUEST_ACCEPTED = "PostRequestAccepted";
    String FRIEND_REQUEST_ACCEPTED = "FriendRequestAccepted";

    String NOTIFICATION_COUNT = "NOTIFICATION_COUNT";
    String NOTIFICATION_OBJECT = "NOTIFICATION_OBJECT";
    /**
     * NOTIFICATIONS is 0, the same value as ALL_OPTION, the *_TAB zero indexes and the
     * *_ALL_SORT_OPTION values.
     */
    int NOTIFICATIONS = 0;

    String TABLE_PRIMARY_KEY = "_ID";

    /**
     * MEDIUM, LOW and BIG use one letter each. BIG shares "B" with BOOKED.
     */
    String MEDIUM = "M";
    String LOW = "L";
    String BIG = "B";

    String PRIMARY_ORG_ID = "PRIMARY_ORG_ID";
    /**
     * This separator and REPORT_NAME_SEPARATOR equal UNDER_SCORE, "_". For example, joining two
     * codes with it gives "A_B".
     */
    String ORG_MODULE_CONFIG_CODE_SEPARATOR = "_";

    String STATUS_ACTIVE = "Active";
    /**
     * String comparisons are case-sensitive, so "InActive" does not equal "Inactive" under equals;
     * equalsIgnoreCase would be needed to match both.
     */
    String STATUS_INACTIVE = "InActive";
    String STATUS_SYSTEM = "System";

    String FILE_STORAGE_DESTINATION_PATH = "FILE_STORAGE_DESTINATION_PATH";
    /**
     * The two payment options are 0 and 1 and occupy the same small range as the tab indexes.
     */
    int PAY_NOW_PAYMENT_OPTION = 0;
    int COD_PAYMENT_OPTION = 1;


    String USER_PROFILE_IMAGE = "USER_PROFILE_IMAGE";
    String USER_PROFILE_IMG_NAME = "profile";
    /**
     * DEFAULT_IMAGE_NAME equals USER_PROFILE_IMG_NAME plus DEFAULT_IMG_EXTENSION: "profile" +
     * ".jpg" gives "profile.jpg". A change to either part does not update this literal.
     */
    String DEFAULT_IMAGE_NAME = "profile.jpg";
    String DEFAULT_IMG_EXTENSION = ".jpg";
    String USER_THUMBNAIL_IMAGE = "USER_THUMBNAIL_IMAGE";
    String USER_THUMBNAIL_IMG_NAME = "thumbnail";
    /**
     * This indicator starts with an underscore, like TOOLTIP_FOR_POSTFIX. Appended to "thumbnail"
     * it would give "thumbnail_t".
     */
    String THUMBNAIL_IMAGE_INDICATOR = "_t";

    /**
     * COMMA_SEPARATOR, DAYS_SEPARATOR and MESSAGE_PARAMS_SEPARATOR are all ",".
     * CSV_SEPARATOR_REPLACEMENT equals SEMI_COLON_SEPARATOR, ";", so a value that has been
     * replaced no longer contains the comma.
     */
    String COMMA_SEPARATOR = ",";
    String DAYS_SEPARATOR = ",";
    String CSV_SEPARATOR_REPLACEMENT = ";";
    String CSV_ERROR_FIELS = "CSV_ERROR_FIELS";

    String PDF_EXTENSION = ".pdf";

    String USER_REQUEST_STATUS_SUCCESS = "Y";
    String USER_REQUEST_STATUS_FAIL = "N";
    String USER_REQUEST_STATUS = "REQ_STATUS";

    String SOURCE_PAGE_CODE = "SOURCE_PAGE_CODE";
    String REFRESH_USER_ORG_CONFIG = "REFRESH_USER_ORG_CONFIG";

    String RESET_APP = "RESET_APP";

    String NTF_USER_MSG = "USER_MSG";

    String TOOLTIP_FOR = "TOOLTIP_FOR";
    /**
     * The suffix begins with "_". For example, "X" + TOOLTIP_FOR_POSTFIX gives
     * "X_TOOLTIP_DISPLAYED".
     */
    String TOOLTIP_FOR_POSTFIX = "_TOOLTIP_DISPLAYED";

    String FORCE_AND_ADVISE_UPGRADE_DATA = "FORCE_AND_ADVISE_UPGRADE_DATA";
    String FILE_DOWNLOAD_PATH = "FILE_DOWNLOAD_PATH";
    /**
     * A lone "." is a regex wildcard. Passing it to String.split unescaped splits at every
     * character, so it must be quoted with Pattern.quote or written as "\\.".
     */
    String FILE_EXTENSION_SEPARATOR = ".";

    String WORKER_PLATFORM = "WRK";
    String MOBILE_PLATFORM = "MOB";
    String WEB_PLATFORM = "WEB";
    String NON_ONOUREM_USER_TYPE = "NON_ONOUREM";
    String ONOUREM_USER_TYPE = "ONOUREM";
    String TIME_DURATION_LIMIT = "TIME_DURATION_LIMIT";
    String IS_USER_REFERENCE_DIALOG_SHOWN = "IS_USER_REFERENCE_DIALOG_SHOWN";
    String IS_GCM_REG_ID_COMMUNICATED = "IS_GCM_REG_ID_COMMUNICATED";

    /**
     * MESSAGE_TYPE_EMAIL holds the same value as the EMAIL key, "EMAIL".
     */
    String MESSAGE_TYPE_SMS = "SMS";
    String MESSAGE_TYPE_NOTIF = "NOTIF";
    String MESSAGE_TYPE_EMAIL = "EMAIL";
    String MESSAGE_TYPE_REPORT = "REPORT";

    String SELECTED_TOKEN_LIST = "SELECTED_TOKEN_LIST";

    String CART = "CART";

    String DIALOG_TITLE = "DIALOG_TITLE";
    String OK_BUTTON_TEXT = "OK_BUTTON_TEXT";
    String LOCAL_DIALOG = "LOCAL_DIALOG";

    String CLEAR_DATABASE = "CLEAR_DATABASE";
    String IS_PROCESS_SMS = "IS_PROCESS_SMS";

    String QUERY_INTENDED_FOR = "QUERY_INTENDED_FOR";
    String QUERY_SEARCH_SCOPE_INBOX = "INBOX";
    String QUERY_SEARCH_SCOPE_MY_INBOX = "MYINBOX";
    String QUERY_SEARCH_SCOPE_SENT_ITEMS = "SENT_ITEMS";

    String QUERY_STATUS_OPEN = "OPEN";
    String QUERY_STATUS_RESOLVED = "RESOLVED";
    String QUERY_STATUS_REJECTED = "REJECTED";

    String PRIORITY_TYPE_HIGH = "HIGH";
    String PRIORITY_TYPE_LOW = "LOW";
    String PRIORITY_TYPE_MEDIUM = "MEDIUM";

    String QUERY_SUBJECT = "QUERY_SUBJECT";
    String COURSE_SIMPLE_LIST_ITEMS = "COURSE_SIMPLE_LIST_ITEMS";
    String SUBJECT_SIMPLE_LIST_ITEMS = "SUBJECT_SIMPLE_LIST_ITEMS";
    String STU_SIMPLE_LIST_ITEMS = "STU_SIMPLE_LIST_ITEMS";
    String STU_COURSE_SIMPLE_LIST_ITEMS = "STU_COURSE_SIMPLE_LIST_ITEMS";

    String LIST_EMPTY_TEXT = "LIST_EMPTY_TEXT";
    String LIST_ITEM_BG_RECT_COLOR_RES_ID = "LIST_ITEM_BG_RECT_COLOR_RES_ID";


    /**
     * A plain 0.0F value. Code that tests for the default compares against zero, so a real zero
     * reading cannot be told apart from the default.
     */
    float DEFAULT_FLOAT_VALUE = 0.0F;

    /**
     * TOP_REPORT_AD equals TOP_EMAIL_AD and BOTTOM_REPORT_AD equals BOTTOM_EMAIL_AD, so the
     * placement string alone does not show report from email.
     */
    String BOTTOM_REPORT_AD = "BOTTOM";
    String TOP_REPORT_AD = "TOP";
    String TOP_EMAIL_AD = "TOP";
    String MIDDLE_EMAIL_AD = "MIDDLE";
    String BOTTOM_EMAIL_AD = "BOTTOM";
    String MRC_AD_ACTIVE = "Y";
    String MRC_AD_INACTIVE = "N";


    String REPORT_EXPORT_TYPE_PDF = "PDF";
    String REPORT_NAME_SEPARATOR = "_";

    String REPORT_EXAM_AVG_SCORE_LABEL = "Average score";
    String REPORT_EXAM_AVG_RESULT_LABEL = "Average result";

    /**
     * The view codes run without gaps from 2 to 22, one for each name, and overlap other int
     * groups such as CLICKED_FOR_*.
     */
    int VIEW_SURVEY = 2;
    int VIEW_DAILY_ACTIVITY = 3;
    int VIEW_ORDER = 4;
    int VIEW_ORG_CSV_INFO = 5;
    int VIEW_ORG_FILE = 6;
    int VIEW_SCHEDULED_ORDER = 7;
    int VIEW_FAMILY = 8;
    int VIEW_FAMILY_MEMBER = 9;
    int VIEW_FAMILY_NEWS = 10;
    int VIEW_MEMBER_MATRIMONIAL = 11;
    int VIEW_DONATION = 12;
    int VIEW_NEED = 13;
    int VIEW_DONATION_NEED = 14;
    int VIEW_CONTACT_LIST = 15;
    int VIEW_REMINDER = 16;
    int VIEW_ALARM_REMINDER = 17;
    int VIEW_NEWS = 18;
    int VIEW_DAILY_NEWS_UPDATE = 19;
    int VIEW_ORG_SUB_TYPE_LIST = 20;
    int VIEW_IMP_PLACE_TYPE_LIST = 21;
    int VIEW_STUDENT_EXAM_RESULT = 22;

    String NOW_SMS_COUNT = "NOW_SMS_COUNT";
    String ONLINE_TEST = "ONLINE_TEST";
    String TAB_VIEW_FOR = "TAB_VIEW_FOR";
    String TAB_TYPE = "TAB_TYPE";
    String TAB_LEFT = "TAB_LEFT";
    int TAB_FOR_PROFILE = 1;
    int TAB_FOR_STU_EXAMS = 2;
    String EXAM_SUBJECT_RESULT_SUMMARY = "EXAM_SUBJECT_RESULT_SUMMARY";
    /**
     * The tab indexes start at 0. STU_PERFORMANCE_TAB and BATCH_FEES_LIST_TAB both equal 1, so
     * they are only distinct within their own tab sets.
     */
    int STU_EXAM_RESULTS_TAB = 0;
    int STU_PERFORMANCE_TAB = 1;
    int BATCH_FEES_LIST_TAB = 1;

    String IS_TXN_SMS = "IS_TXN_SMS";
    String USER_PROFILE_BEHAVIOUR = "USER_PROFILE_BEHAVIOUR";
    String VALIDATE_ROLE = "VALIDATE_ROLE";

    String MAIN = "MAIN";
    String PERFORM_LOGIN = "PERFORM_LOGIN";

    String SENT_FRIEND_REQUEST_CANCELLED_FOR = "SENT_FRIEND_REQUEST_CANCELLED_FOR";
    String FRIEND_REQUEST_SENT_FOR = "FRIEND_REQUEST_SENT_FOR";

    int TO_GET_ORG_LOGO = 5;

    String BACKGROUND_ALARM_STARTED = "BACKGROUND_ALARM_STARTED";
    String BACKGROUND_ALARM_LAST_TIME = "BACKGROUND_ALARM_LAST_TIME";

    String INVITATION_TEXT = "INVITATION_TEXT";
    String PERFORMANCE_ANALYSIS_MENU_FRAGMENT = "PERFORMANCE_ANALYSIS_MENU";
    String ALL_ORG_LIST_FRAGMENT = "ALL_ORG_LIST";
    String ADDED_ORG_LIST_FRAGMENT = "ADDED_ORG_LIST";

    String STU_FINAL_RESULT = "STU_FINAL_RESULT";
    String STU_SUBJECT_RESULT = "STU_SUBJECT_RESULT";
    String STU_COURSE_ID = "STU_COURSE_ID";

    String STU_JSON_STRING = "STU_JSON_STRING";

    String FEATURE_REMINDER_DB_CREATED = "FEATURE_REMINDER_DB_CREATED";
    String IS_CACHE_APPLICABLE = "IS_CACHE_APPLICABLE";

    String NONE_ITEM = "NONE";


    /**
     * These brace strings are single characters. Both are special in regular expressions, so they
     * need escaping when used in a regex.
     */
    String OPENING_BRACES = "{";
    String CLOSING_BRACES = "}";

    String COLON_SEPARATOR = ":";

    String MAP = "MAP";
    String PATH = "PATH";
    String EMAIL_ADDRESS = "EMAIL_ADDRESS";
    String EXTERNAL_SHARING = "EXTERNAL";
    String ORGANIZATION = "ORGANIZATION";

    int IMPORTANCE_OPTION = 1;

    int SEARCH_FAMILY_FAMILY_LIST_OPTIONS = 0;
    int SORT_FAMILY_FAMILY_LIST_OPTIONS = 1;


    String ANSWER = "ANSWER";
    String MESSAGE_PARAMS_SEPARATOR = ",";

    int ALL_OPTION = 0;
    String ORG_EXAM_BUTTON = "ORG_EXAM_BUTTON";

    String CLICKED_FOR = "CLICKED_FOR";
    /**
     * The CLICKED_FOR codes skip 8 and continue at 19 and 20 further down. Any new code must avoid
     * every value already used in this group.
     */
    int CLICKED_FOR_LOCAL_LIST = 0;
    int CLICKED_FOR_STUDENT_COURSE_LIST_FOR_PERFORMANCE = 1;
    int CLICKED_FOR_REGISTERED_ORGANIZATION_LIST = 2;
    int CLICKED_FOR_STUDENT_LIST = 3;
    int CLICKED_FOR_EXAM_SUBJECT_LIST = 4;
    int CLICKED_FOR_EXAM_LIST = 5;
    int CLICKED_FOR_ORG_DETAIL_LIST = 6;
    int CLICKED_FOR_ALL_ORG_LIST = 7;
    int CLICKED_FOR_DAILY_ACTIVITIES_STUDENT_COURSE_TOGETHER_LIST = 9;
    int CLICKED_FOR_ALL_NOTIFICATIONS_LIST = 10;
    int CLICKED_FOR_SYLLABUS_STUDENT_COURSE_TOGETHER_LIST = 11;
    int CLICKED_FOR_SUBJECT_SYLLABUS_STUDENT_COURSE_TOGETHER_LIST = 12;
    int CLICKED_FOR_COMPLETE_SCHEDULE_LIST = 13;
    int CLICKED_FOR_DIARY_STUDENT_COURSE_TOGETHER_LIST = 14;
    int CLICKED_FOR_FEES_STUDENT_COURSE_TOGETHER_LIST = 15;
    int CLICKED_FOR_TEACHERS_LIST = 16;
    int CLICKED_FOR_ATTENDANCE_STUDENT_COURSE_TOGETHER_LIST = 17;
    int CLICKED_FOR_ONLINE_TEST_RULE_LIST = 18;

    String APP_LIST_FRAGMENT_BUNDLE = "APP_LIST_FRAGMENT_BUNDLE";
    String APP_LIST_TITLE = "APP_LIST_TITLE";

    String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    String LIST_LAYOUT = "LIST_LAYOUT";
    String LIST_ITEM_LAYOUT = "LIST_ITEM_LAYOUT";
    String IS_REFRESHEABLE = "IS_REFRESHEABLE";

    /**
     * This is the only constant here computed at run time. It is read once from the system
     * property when the interface is first initialized and is not copied into other classes. It is
     * "\n" or "\r\n", depending on the host.
     */
    String SYSTEM_LINE_SEPARATOR = System.getProperty("line.separator");

    String OFF = "off";
    String ON = "on";
    String NOT_APPLICABLE = "NA";
    String IMAGE_FOR_OS = "IMAGE_FOR_OS";
    String IMAGE_FOR_HTML = "IMAGE_FOR_HTML";
    String IMAGE_WIDTH = "IMAGE_WIDTH";
    String IMAGE_HEIGHT = "IMAGE_HEIGHT";

    String SEARCH_TEXT = "SEARCH_TEXT";

    String RSS_CHANNEL_TYPE_NEWS = "NEWS";
    String RSS_CHANNEL_TYPE_VIDEO_NEWS = "VIDEONEWS";
    String YOU_TUBE_RSS_FEED_TYPE = "YT";

    /**
     * DAILY_ACTIVITY_LIST_TAB through ADHOC_FEE_LIST_TAB are consecutive indexes from 0 to 3.
     * BATCH_FEE_DETAIL_TAB restarts at 0 for a separate tab set.
     */
    int DAILY_ACTIVITY_LIST_TAB = 0;
    int SCHEDULE_LIST_TAB = 1;
    int ADHOC_FEE_DETAIL_TAB = 2;
    int ADHOC_FEE_LIST_TAB = 3;


    int BATCH_FEE_DETAIL_TAB = 0;


    String BATCH_TEMPLATE_VALIDATION_RESULT = "BATCH_TEMPLATE_VALIDATION_RESULT";
    String BATCH_TEMPLATE_ERROR_SEQ = "BATCH_TEMPLATE_ERROR_SEQ";
    String BATCH_TEMPLATE_ERROR_FIELD = "BATCH_TEMPLATE_ERROR_FIELD";
    int PROFILE_VIEW_TAB = 0;
    int PROFILE_EDIT_TAB = 1;
    String IS_SECTION_LIST = "IS_SECTION_LIST";

    int CLICKED_FOR_PROFILE_IMAGE = 1;
    /**
     * The option menu ids count down from 999999 to 999995, well above the other small int codes,
     * so they do not collide with them.
     */
    int REFRESH_OPTION_MENU_ID = 999999;
    int ORGANIZATION_OPTION_MENU_ID = 999998;
    int ORDERS_OPTION_MENU_ID = 999997;
    int SHARE_OPTION_MENU_ID = 999996;
    int SEARCH_OPTION_MENU_ID = 999995;
    /**
     * The price sort options run from 0 to 3 and the survey sort options from 0 to 3 as well, so
     * each must be read only within its own selector.
     */
    int PRICE_ALL_SORT_OPTION = 0;
    int PRICE_ALPHABETICALLY_SORT_OPTION = 1;
    int PRICE_LOW_TO_HIGH_SORT_OPTION = 2;
    int PRICE_HIGH_TO_LOW_SORT_OPTION = 3;

    int QUERY_INBOX_ALL_SORT_OPTION = 0;
    int QUERY_INBOX_HIGH_PRIORITY_SORT_OPTION = 1;

    int SURVEY_ALL_SORT_OPTION = 0;
    int SURVEY_OPEN_RESPONDED_SORT_OPTION = 1;
    int SURVEY_OPEN_NOT_RESPONDED_SORT_OPTION = 2;
    int SURVEY_CLOSED_SORT_OPTION = 3;

    String ORGANIZATION_ID = "ORGANIZATION_ID";

    int CLICKED_TO_DISABLE_DEVICE_BACK_BUTTON = 1;
    int CLICKED_TO_ENABLE_DEVICE_BACK_BUTTON = 2;
    int CLICKED_TO_HIDE_FAB_MENU_BUTTON = 5;
    int CLICKED_FOR_EDIT_PERSONAL_DETAILS_DOB = 1;

    /**
     * -1 stands for no resource id. It lies outside the non-negative range used by the other codes
     * here.
     */
    int EMPTY_RESOURCE_ID = -1;

    /**
     * The two permission request codes are 1 and 2, and must stay distinct from each other.
     */
    int WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 1;
    int CAMERA_PERMISSION_CODE = 2;

    int ORG_DASHBOARD = 1;
    /**
     * These refresh codes reuse 6 and 7, the values of CLICKED_FOR_ORG_DETAIL_LIST and
     * CLICKED_FOR_ALL_ORG_LIST. Only one of each pair can be a label in a single switch.
     */
    int CLICKED_FOR_REFRESH_FOLLOWING_LIST = 6;
    int CLICKED_FOR_REFRESH_FOLLOWER_LIST = 7;

    String REMOVED = "REMOVED";

    /**
     * These codes continue the CLICKED_FOR group after 18.
     */
    int CLICKED_FOR_ADD_IN_GROUP_LIST = 19;
    int CLICKED_FOR_LOCATION_ADDRESS_LIST = 20;
}
