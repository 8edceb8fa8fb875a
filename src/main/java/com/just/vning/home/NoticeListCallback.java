/*
 * Receives the notice list reply, draws it on the home tab, hands the same list string to
 * NoticePage and stops the home pull-to-refresh.
 */
package com.just.vning.home;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.ResultCallback;
import com.just.vning.util.HttpUtil;

class NoticeListCallback implements ResultCallback {
    final HomePage homePage;

    NoticeListCallback(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onSuccess(ResponseMessage message, String responseBody) {
        String list = HttpUtil.getList(message);
        homePage.applyNotices(list);
        // NoticePage.refreshNotices also ends its own refreshing, so one request serves both tabs.
        NoticePage.getInstance().refreshNotices(list);
        homePage.stopRefresh();
    }

    @Override
    public void onFailure(ResponseMessage message, String response) {
        // Both tabs' refreshes are stopped on failure as well, so neither indicator keeps spinning.
        homePage.stopRefresh();
        NoticePage.getInstance().stopRefresh();
    }
}
