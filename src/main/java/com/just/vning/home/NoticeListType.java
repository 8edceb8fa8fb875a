/*
 * Subclassing TypeToken captures List<NoticeBean>, so getType gives applyNotices the element type
 * for parsing.
 */
package com.just.vning.home;

import com.google.gson.reflect.TypeToken;
import com.just.vning.bean.NoticeBean;

import java.util.List;

class NoticeListType extends TypeToken<List<NoticeBean>> {
    final HomePage homePage;

    NoticeListType(HomePage homePage) {
        this.homePage = homePage;
    }
}
