/*
 * Handles the forum directory reply: a list that differs from the cached copy is saved and
 * redrawn, and the loading dialog is closed on success and on failure.
 */
package com.just.vning.home;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.ResultCallback;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.LogUtil;
import com.just.vning.util.PrefsUtil;

class PostDirListCallback implements ResultCallback {
    final HomePage homePage;

    PostDirListCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onSuccess(ResponseMessage message, String responseBody) {

        String list = HttpUtil.getList(message);

        // An unchanged reply keeps the rows that init drew from the cache, so nothing is rebuilt
        // or drawn twice.
        if (!PrefsUtil.getString(homePage.activity, "bk_dir_cache").equals(list)) {
            LogUtil.log(homePage.activity, "Restorage Dirs To Cache!");
            PrefsUtil.putString(homePage.activity, "bk_dir_cache", list);

            homePage.postDirLayout.removeAllViews();
            homePage.applyPostDirs(list);
        }

        homePage.loadingDialog.dismiss();

    }

    @Override
    public void onFailure(ResponseMessage message, String response) {

        homePage.loadingDialog.dismiss();
    }
}
