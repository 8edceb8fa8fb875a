/*
 * Connects the home pull-to-refresh to HomePage: a pull is accepted only when the scroll view can
 * no longer scroll up, and it starts a refresh of notices and directories.
 */
package com.just.vning.home;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PtrRefreshHandler implements PtrHandler {
    final HomePage homePage;

    PtrRefreshHandler(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, homePage.scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        homePage.refresh();
    }
}
