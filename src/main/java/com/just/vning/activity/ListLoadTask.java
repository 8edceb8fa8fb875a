/*
 * Calls syncReminds on the list activity, then posts ListRefreshTask to stop the refresh and
 * load-more indicators.
 */
package com.just.vning.activity;

import org.xutils.x;

class ListLoadTask implements Runnable {

    final ListLoadCallback outer;

    ListLoadTask(ListLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.syncReminds();
        x.task().post(new ListRefreshTask(this));
    }
}
