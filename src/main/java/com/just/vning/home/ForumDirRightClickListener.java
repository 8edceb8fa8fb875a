/*
 * Does the same as the left-cell listener for the right-hand directory cell of a row: the tapped
 * view's tag text becomes the bk_forum_dir_id extra for the forum list screen.
 */
package com.just.vning.home;

import android.content.Intent;
import android.view.View;

import com.just.vning.activity.ForumListActivity;

class ForumDirRightClickListener implements View.OnClickListener {
    final HomePage homePage;

    ForumDirRightClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View view) {
        // A tagless view throws inside the try, so the tap is logged and ignored.
        try {
            String tag = view.getTag().toString();
            Intent intent = new Intent(homePage.activity, ForumListActivity.class);
            intent.putExtra("bk_forum_dir_id", tag);
            homePage.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
