/*
 * String constants for the preference file name and the keys naming stored or shared values.
 * AppState, for example, stores the product JSON under KEY_PRODUCT.
 */
package com.just.vning.app;

public class CacheKeys {

    // Preference config
    public static final String PREF_NAME = "bk_pref";

    // Cache keys
    public static final String KEY_USER_TOKEN = "bk_user_token";
    /**
     * Renaming this string makes product JSON saved under the old key unreachable, so
     * AppState.loadProduct would fall back to its "{}" default.
     */
    public static final String KEY_PRODUCT = "bk_product";
    public static final String KEY_BASE_CONFIG = "bk_base_config";
    public static final String KEY_NEW_VERSION = "bk_new_version";
    /**
     * Every value in this class is distinct; two constants sharing a string would read and write
     * the same slot.
     */
    public static final String KEY_SMS_MILLIS = "bk_sms_millis";
    public static final String KEY_REMIND_LIST = "bk_remind_list";
    public static final String KEY_REMIND = "bk_remind";
    public static final String KEY_TIMING_STATUS = "bk_timing_status";
    public static final String KEY_SCAN_STATUS = "bk_scan_status";
    public static final String KEY_VOICE_NAME = "bk_voice_name";
    public static final String KEY_AUDIO_PATH = "bk_audio_path";
    public static final String KEY_LOCATION_CACHE = "bk_location_cache";
    public static final String KEY_REG_PHONE = "bk_reg_phone";
    public static final String KEY_EDIT_KEY = "bk_edit_key";
    public static final String KEY_EDIT_VALUE = "bk_edit_value";
    public static final String KEY_PRO_CODELV = "bk_pro_codelv";//扫描code
    public static final String KEY_PRO_PRODUCTCODE = "bk_pro_productcode";//扫描productcode
    public static final String KEY_TIMING_KEY = "bk_timing_key";
    public static final String KEY_TIMING = "bk_timing";
    public static final String KEY_IMG_URL = "bk_img_url";

    //WEBVIEW_URL
    public static final String KEY_WEBVIEW_URL = "bk_webview_url";
    public static final String KEY_WEBVIEW_TITLE = "bk_webview_title";

    /**
     * Unlike every other value here, this one has no "bk_" prefix, so searching for that prefix
     * will not find it.
     */
    public static final String KEY_CODE_LV1 = "code_lv1";


    //FORUM
    public static final String KEY_FORUM_DIR_ID = "bk_forum_dir_id";
    /**
     * The forum directory and post each use separate keys for id and content, so both keys of a
     * pair must be set together.
     */
    public static final String KEY_FORUM_DIR_TITLE = "bk_forum_dir_title";
    public static final String KEY_FORUM_POST_ID = "bk_forum_post_id";
    public static final String KEY_FORUM_POST = "bk_forum_post";

    // Verify history
    public static final String KEY_VERIFY_HISTORY = "bk_verify_history";

    public static final String KEY_DIR_CACHE = "bk_dir_cache";

    // Location
    public static final String KEY_LOCATION = "bk_location";

    //Notice
    public static final String KEY_NOTICE = "bk_notice";

    // Agency
    public static final String KEY_AGENCY = "bk_agency";

    //Region
    public static final String KEY_REGION = "bk_region";


    //----------权限----------//

    //日历权限
    public static final String KEY_PERMISSION_CAL = "bk_permission_cal";

    //相机权限
    public static final String KEY_PERMISSION_CAMERA = "bk_permission_camera";

}
