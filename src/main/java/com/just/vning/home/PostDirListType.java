/*
 * Subclassing TypeToken captures List<PostdirBean>, giving applyPostDirs the element type it
 * parses into.
 */
package com.just.vning.home;

import com.google.gson.reflect.TypeToken;
import com.just.vning.bean.PostdirBean;

import java.util.List;

class PostDirListType extends TypeToken<List<PostdirBean>> {
    final HomePage homePage;

    PostDirListType(HomePage homePage) {
        this.homePage = homePage;
    }
}
