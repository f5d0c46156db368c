/*
 * Holds shared string keys, links and numeric codes read through static imports, such as the
 * intent extra keys and request code AppIntents uses and the names for stored values.
 */
package com.renvato.playing11.prediction.d11.utils;

public class General {

    /**
     * Joined with the package name to form the http fallback for the store listing in
     * intentReview.
     */
    public static String Play_Store_Path = "http://play.google.com/store/apps/details?id=";

    public static String KEY_MORE_APPS_LINK_ARRAY = "more_apps_link_array";
    public static String KEY_ADMIN_PHONE_DEVICES_ID_STRING_ARRAY = "admin_phone_devices_id_string_array";
    public static String KEY_INTERSTITIAL_ADS_UNIT_ID_ARRAY = "interstitial_ads_unit_id_array";
    public static String KEY_SERVER_PROBLEM = "server_problem";

    public static final String PREF_MORE_APPS_LINK_ARRAY = "string_array_more_apps_link";
    public final static String PREF_IS_CONSENT_SHOWN = "is_consent_shown";
    public static final String PREF_ADMIN_PHONE_DEVICES_ID_ARRAY = "string_array_admin_devices_id";
    public static final String PREF_INTERSTITIAL_ADS_UNIT_ID_ARRAY = "str_array_interstitial_ads_unit_id";

    public static final String PLAY_STORE_MORE_APPS_LINK = "https://more-apps.example/";

    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    public static final int REQUEST_CODE = 781;

    public static final String FB_NOTIFICATION_ALLOW = "notification_allow";
    public static final String FB_NOTIFICATION_TITLE_TEXT = "notification_title_text";
    public static final String FB_NOTIFICATION_DESC_TEXT = "notification_desc_text";

    //G+
    public static final String G_IS_LOGIN = "g_is_login";
    public static final String G_EMAIL = "g_email";
    public static final String G_UID = "g_uid";
    public static final String FIREBASE_TOKEN = "firebase_token";

    //NOTIFICATION
    public static final String DAILY_STATUS_CHANNEL_ID = "daily_status_channel_id";

    //INTENT
    public static final String INTENT_KEY_IS_UPDATE = "IS_UPDATE";
    public static final String INTENT_KEY_MEMBER_ID = "MEMBER_ID";
    public static final String INTENT_KEY_KEY_VALUE = "KEY_VALUE";

    /**
     * Passed to startActivityForResult by intentAddMatchNewsAndReport; a caller that starts other
     * screens for results needs distinct codes to tell their results apart.
     */
    public static final int INTENT_REQUEST_CODE_NEWS_AND_REPORT = 121;

}
