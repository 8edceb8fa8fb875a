/*
 * Defines the API name strings, a few platform, type, subtype and sort codes, and a static map
 * from each API name to a "0" or "1" flag string. The static block fills the map once, when the
 * class is first loaded. App.initServerConfig then adds all of its entries to AppConfig.extras at
 * startup. Every API name constant here has a map entry, so a new constant reaches
 * AppConfig.extras only if a matching put is added to the block.
 */
package com.just.vning.app;

import java.util.HashMap;

/**
 * Holds only static members; the flag map is the only value built at runtime.
 */
public class ApiNames {

    // 基本配置
    public static final String API_BASE_CONFIG = "app_basecfg";

    // 升级检查
    public static final String API_CHECK_UPDATE = "app_checkupdate";


    // 闪退收集
    public static final String API_CRASH_ADD = "app_crash_add";

    // 验证码
    public static final String API_USER_GET_VALID_CODE = "app_user_getvalidcode";

    // log_pv
    public static final String API_LOG_PV = "app_log_pv";

    // device catch
    public static final String API_DEVICE_CATCH = "app_device_catch";

    // 用户登录
    public static final String API_USER_LOGIN = "app_user_login";

    // 用户注册
    public static final String API_USER_REG = "app_user_reg";

    // 用户修改
    public static final String API_USER_UPDATE = "app_user_update";

    // 用户上传logo
    public static final String API_USER_UPLOAD_LOGO = "app_user_uploadlogo";

    // 验证查询
    public static final String API_SCAN_QUERY = "app_scan_query";

    // 验证检视
    public static final String API_PRODUCT_CHECK = "app_product_check";

    // 论坛类别
    public static final String API_POSTDIR_LIST = "app_postdir_list";

    // 论坛帖子列表
    public static final String API_POST_LIST = "app_post_list";

    // 给论坛帖子点赞
    public static final String API_POST_PRAISE = "app_post_praise";

    // 添加收藏
    public static final String API_FAV_ADD = "app_fav_add";

    // 论坛帖子发表人信息
    public static final String API_POST_USERINFO = "app_post_userinfo";

    // 我的物品列表
    public static final String API_MYPRODUCT_LIST = "app_myproduct_list";

    // 我的物品添加
    public static final String API_MYPRODUCT_ADD = "app_myproduct_add";

    // 我的物品删除
    public static final String API_MYPRODUCT_DEL = "app_myproduct_del";

    // 验证详细
    public static final String API_VERIFYDETAIL_LIST = "app_verifydetail_list";

    // 收藏列表
    public static final String API_FAV_LIST = "app_fav_list";

    // 收藏取消
    public static final String API_FAV_CANCEL = "app_fav_cancel";

    // 帖子详情
    public static final String API_POST_DETAIL = "app_post_detail";

    // 闹钟增加
    public static final String API_ALERT_ADD = "app_alert_add";

    // 闹钟删除
    public static final String API_ALERT_DEL = "app_alert_del";

    // 闹钟更新
    public static final String API_ALERT_UPDATE = "app_alert_update";

    // 闹钟列表
    public static final String API_ALERT_LIST = "app_alert_list";

    // 规范告知
    public static final String API_NOTICE_LIST = "app_notice_list";

    // 机构详情
    public static final String API_AGENCY_DETAIL = "app_agency_detail";

    // 行政区域
    public static final String API_REGION_LIST = "app_region_list";

    //投诉
    public static final String API_COMPLAIN_ADD = "app_complain_add";


    //----------下面为基础数据属性----------//

    // 类型
    public static final String PLATFORM_ANDROID = "android";
    /**
     * Platform strings are lowercase; PLATFORM_ANY is the single character "*" and differs from
     * each named platform value.
     */
    public static final String PLATFORM_IPHONE = "iphone";
    public static final String PLATFORM_IPAD = "ipad";
    public static final String PLATFORM_WINPHONE = "winphone";
    public static final String PLATFORM_ANY = "*";

    /**
     * Type codes count from 0, so the third type is 2; the subtype codes below use the same 0, 1,
     * 2 numbering.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    public static final int SUB_TYPE_DEFAULT = 0;
    public static final int SUB_TYPE_SECOND = 1;
    public static final int SUB_TYPE_THIRD = 2;

    /**
     * Two sort codes only: 0 for the default order and 1 for the reverse.
     */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_REVERSE = 1;

    /**
     * Public, static and not final, so any code can replace the map or change its entries.
     */
    public static HashMap<String, String> apiFlags = new HashMap<String, String>();


    static {
        // Runs once on class load, before any read of apiFlags; each key is put exactly once here,
        // so no entry overwrites another.
        apiFlags.put(API_BASE_CONFIG, "0");
        apiFlags.put(API_CRASH_ADD, "0");
        apiFlags.put(API_CHECK_UPDATE, "0");
        apiFlags.put(API_USER_GET_VALID_CODE, "0");
        apiFlags.put(API_LOG_PV, "0");
        apiFlags.put(API_DEVICE_CATCH, "0");
        apiFlags.put(API_USER_LOGIN, "0");
        apiFlags.put(API_USER_REG, "0");
        // The flags are the strings "0" and "1", not booleans or ints, so code reading them must
        // compare text.
        apiFlags.put(API_USER_UPDATE, "1");
        apiFlags.put(API_SCAN_QUERY, "0");
        apiFlags.put(API_PRODUCT_CHECK, "1");
        apiFlags.put(API_POSTDIR_LIST, "0");
        apiFlags.put(API_POST_LIST, "0");
        apiFlags.put(API_POST_PRAISE, "1");
        apiFlags.put(API_FAV_ADD, "1");
        apiFlags.put(API_POST_USERINFO, "0");
        apiFlags.put(API_MYPRODUCT_LIST, "1");
        apiFlags.put(API_MYPRODUCT_ADD, "1");
        apiFlags.put(API_MYPRODUCT_DEL, "1");
        apiFlags.put(API_VERIFYDETAIL_LIST, "1");
        apiFlags.put(API_FAV_LIST, "1");
        apiFlags.put(API_FAV_CANCEL, "1");
        apiFlags.put(API_POST_DETAIL, "1");
        apiFlags.put(API_ALERT_ADD, "1");
        apiFlags.put(API_ALERT_DEL, "1");
        apiFlags.put(API_ALERT_UPDATE, "1");
        apiFlags.put(API_ALERT_LIST, "1");
        apiFlags.put(API_NOTICE_LIST, "0");
        apiFlags.put(API_AGENCY_DETAIL, "0");

        // The last three entries sit apart from the rest but go into the same map; their order has
        // no effect, since HashMap keeps no insertion order.
        apiFlags.put(API_USER_UPLOAD_LOGO, "1");

        apiFlags.put(API_REGION_LIST, "1");

        apiFlags.put(API_COMPLAIN_ADD, "1");

    }

}
