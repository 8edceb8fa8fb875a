/*
 * Stops the forum list's pull-to-refresh and load-more indicators when run; ForumListCallback
 * posts it after a successful response.
 */
package com.just.vning.activity;

class ForumListRefreshTask implements Runnable {
    final ForumListCallback owner;

    ForumListRefreshTask(final ForumListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshLayout.endRefreshing();
        owner.activity.refreshLayout.endLoadingMore();
    }
}
