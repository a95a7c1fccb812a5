/*
 * Holds app-wide string keys and endpoints. Preference keys name entries in the AppPreferences
 * store, and the horoscope URLs end in a query parameter so a value can be appended.
 */
package com.mireno.astroapp.constants;

/**
 * The fields are static but not final, so any code can reassign them at runtime.
 */
public class AppConstants {
    public static String TAG="ASTROAPP";
    /**
     * Holds a lowercase sign name, for example "aries", written by the sign picker.
     */
    public static String KEY_SELECTED_SIGN="prefered_sign";
    public static String KEY_DAY_BEFORE_SIGN="yesterday_sign";
    public static String KEY_DAY_BEFORE_CONTENT="yesterday_content";
    /**
     * Ends with "name=", so callers append the sign name to form the request.
     */
    public static String URL_TO_HIT="http://horoscope-service.example/horoscope1/get_product_details.php?name=";
    /**
     * Ends with "?", so callers append the full query string themselves.
     */
    public static String URL_TO_HIT_USER_DETAIL="http://horoscope-service.example/horoscope1/user_detail.php?";
    public static String URL_TO_HIT_PREVIOUS_HOROSCOPE = "http://horoscope-service.example/horoscope1/get_previous_horoscope.php?name=";
    public static String URL_TO_HIT_TOMORROW_HOROSCOPE = "http://horoscope-service.example/horoscope1/get_tomorrow_horoscope.php?name=";
    public static String SIGN_CONTENT="detail";
    public static String SETTING_NOTIFICATION="notification";
    public static String SETTING_NOTIFICATION_RINGTONE="ringtone";
    public static String SETTING_NOTIFICATION_RINGTONE_URI="ringtone_uri";
    public static String SETTING_NOTIFICATION_VIBRATE="vibrate";
    public static String SETTING_NOTIFICATION_AUTOUPDATE="autoupdate";
}
