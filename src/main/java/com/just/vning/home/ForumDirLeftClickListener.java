/*
 * Opens the forum list screen when a left-hand directory cell on the home page is tapped, passing
 * the tapped view's tag text as the bk_forum_dir_id extra.
 */
package com.just.vning.home;

import android.content.Intent;
import android.view.View;

import com.just.vning.activity.ForumListActivity;

class ForumDirLeftClickListener implements View.OnClickListener {
    final HomePage homePage;

    ForumDirLeftClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View view) {
        // A view with no tag makes toString throw; the catch only logs it, and the tap does
        // nothing.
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
