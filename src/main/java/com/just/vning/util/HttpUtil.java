/*
 * Sends requests through RequestManager with different callback wrappers: postWithDialog adds a
 * delayed loading dialog, postWithDialogAndActivity a dialog plus a CheckCallback and the
 * activity, post no dialog, and postInBackground hands the work to an xUtils task. Each foreground
 * variant attaches the user token when one exists and logs the request. The getters read parts of
 * a ResponseMessage for those callbacks, and loadImage and showImage load pictures through xUtils.
 */
package com.just.vning.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestManager;
import com.just.core.request.RequestTask;
import com.just.vning.activity.ImageViewerActivity;
import com.just.vning.app.AppState;
import com.just.vning.listener.CheckCallback;
import com.just.vning.listener.DrawableCallback;
import com.just.vning.listener.ResultCallback;
import com.just.vning.view.DialogCommon;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HttpUtil {

    /**
     * Delay before HttpCallback shows the loading dialog.
     */
    static final int TIMEOUT_MS=800;


    public static void postWithDialog(final Activity activity, final ResultCallback callback, String postUrl, String... params) {

        // The activity is used only to build this dialog, which HttpCallback shows after the delay
        // and dismisses on reply.
        final DialogCommon dialog = new DialogCommon(activity, "加载中");


        final RequestTask requestTask = new RequestTask(postUrl, new HttpCallback(dialog, callback));

        requestTask.addKeyValueParams(params);

        requestTask.setEnabled(false);

        // The token goes into the request config only when a user token exists and its text is
        // non-empty; otherwise the request is sent without it.
        if (AppState.userToken != null && !TextUtils.isEmpty(AppState.userToken.getToken())) {
            requestTask.getConfig().setDeviceToken(AppState.userToken.getToken());
        }

        LogUtil.log("--HttpUtil", "[HTTP RQ]" + requestTask.getRequest().toJson());

        RequestManager.getInstance().send(requestTask);
    }


    public static void postWithDialogAndActivity(final Activity activity, final CheckCallback checkCallback, String postUrl, String... params) {

        final DialogCommon dialog = new DialogCommon(activity, "加载中");


        final RequestTask requestTask = new RequestTask(postUrl, new DialogRequestCallback(dialog,checkCallback,activity));

        requestTask.addKeyValueParams(params);

        requestTask.setEnabled(false);

        if (AppState.userToken != null && !TextUtils.isEmpty(AppState.userToken.getToken())) {
            requestTask.getConfig().setDeviceToken(AppState.userToken.getToken());
        }

        LogUtil.log("--HttpUtil", "[HTTP RQ]" + requestTask.getRequest().toJson());

        RequestManager.getInstance().send(requestTask);
    }

    public static void post(final ResultCallback callback, String postUrl, String... params) {

        // No dialog here; callers such as HomePage show their own.
        final RequestTask requestTask = new RequestTask(postUrl, new HttpResultCallback(callback));

        requestTask.addKeyValueParams(params);

        requestTask.setEnabled(false);

        if (AppState.userToken != null && !TextUtils.isEmpty(AppState.userToken.getToken())) {
            requestTask.getConfig().setDeviceToken(AppState.userToken.getToken());
        }

        LogUtil.log("--HttpUtil", "[HTTP RQ]" + requestTask.getRequest().toJson());

        RequestManager.getInstance().send(requestTask);
    }


    public static void postInBackground(ResultCallback callback, String postUrl, String... params) {

        // Request building and sending are handed to x.task().run rather than done by the caller.
        x.task().run(new HttpRequestTask(postUrl, params, callback));
    }

    public static String getFunc(ResponseMessage message) {
        return message.header.getFunc();
    }

    public static String getList(ResponseMessage message) {

        return message.body.body.optString("list");
    }

    public static String getBodyString(ResponseMessage message) {

        // String.valueOf turns a null body into the text null instead of throwing.
        return String.valueOf(message.body.body);
    }

    public static String getStatusCode(ResponseMessage message) {


        // Starts empty so a reply whose header cannot be read yields an empty code, which
        // HttpCallback treats as failure.
        String statusCode = "";
        try {
            statusCode = message.header.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusCode;
    }

    public static void loadImage(String path, DrawableCallback drawableCallback) {
        LogUtil.log("HttpUtil", "LoadImg url=" + path);
        x.image().loadDrawable(path, ImageOptions.DEFAULT, new DrawableLoadCallback(drawableCallback));
    }

    public static void showImage(ImageView imageView, String path, ImageOptions imageOptions, boolean injectInfo) {

        final Intent imageIntent = new Intent(imageView.getContext(), ImageViewerActivity.class);

        // An empty or null path leaves the image view untouched.
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("http://") || path.startsWith("https://")) {

                x.image().bind(imageView, path, imageOptions);

                // Only with injectInfo does a click open the image viewer for this URL.
                if (injectInfo) {
                    imageView.setOnClickListener(new IntentImageClickListener(imageIntent,path,imageView));
                }

            } else {

                // relative path: resolve the image base path first
                ConfigManager.getInstance().loadCompanyImgPath(imageView.getContext(),
                        new ImageBindCallback(imageView, path, imageOptions, injectInfo, imageIntent));

            }
        }
    }
}
