/*
 * Process-wide static state: the app name, logo, login flag, user token and info, and one product.
 * The product is kept both in memory and as JSON in preferences under KEY_PRODUCT. saveProduct
 * writes both copies, and loadProduct reads memory first and falls back to preferences.
 */
package com.just.vning.app;

import android.content.Context;
import android.graphics.Bitmap;

import com.just.vning.bean.ProductBean;
import com.just.vning.bean.UserBean;
import com.just.vning.bean.UserTokenBean;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.PrefsUtil;

public class AppState {

    public static String appName = "";

    public static Bitmap logo;

    private static ProductBean product;

    public static boolean loggedIn = false;

    public static UserTokenBean userToken = new UserTokenBean();

    public static UserBean userInfo = new UserBean();

    public static void saveProduct(Context context, ProductBean product) {
        AppState.product = product;
        PrefsUtil.putString(context, CacheKeys.KEY_PRODUCT, JsonUtil.toJson(product));
    }

    /**
     * When no preference exists the JSON read defaults to "{}"; on a parse exception a fresh
     * ProductBean is returned but not cached, so the next call tries the stored JSON again.
     */
    public static ProductBean loadProduct(Context context) {
        ProductBean p = null;

        if (product != null) {
            p = product;
        } else {
            try {
                p = JsonUtil.fromJson(PrefsUtil.getString(context, CacheKeys.KEY_PRODUCT, "{}"), ProductBean.class);
                AppState.product = p;
            } catch (Exception e) {
                e.printStackTrace();
                p = new ProductBean();
            }
        }

        return p;
    }

}
