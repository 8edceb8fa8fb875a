/*
 * Ends both the pull-to-refresh and the load-more indicators, reaching the list activity through
 * ListLoadTask and its ListLoadCallback.
 */
package com.just.vning.activity;

class ListRefreshTask implements Runnable {

    final ListLoadTask outer;

    ListRefreshTask(ListLoadTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.activity.refreshLayout.endRefreshing();
        outer.outer.activity.refreshLayout.endLoadingMore();
    }
}
