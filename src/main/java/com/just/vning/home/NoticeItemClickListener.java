/*
 * Opens the notice detail screen for a home-page notice row, serializing the notice at the stored
 * position in HomePage.noticeList into the bk_notice extra, the same key NoticePage uses for its
 * own rows.
 */
package com.just.vning.home;

import android.content.Intent;
import android.view.View;

import com.just.vning.activity.NoticeInfoActivity;
import com.just.vning.util.JsonUtil;

class NoticeItemClickListener implements View.OnClickListener {
    final HomePage homePage;

   final  int position;
    NoticeItemClickListener(HomePage homePage, int position) {
        this.homePage = homePage;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(homePage.activity, NoticeInfoActivity.class);
        intent.putExtra("bk_notice", JsonUtil.toJson(homePage.noticeList.get(position)));
        homePage.activity.startActivity(intent);
    }
}
