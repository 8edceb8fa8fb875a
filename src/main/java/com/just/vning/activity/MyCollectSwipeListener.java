/*
 * Tracks open swipe rows for the collection adapter in its swipeLayouts list. The adapter's
 * closeItems is called when a row starts opening and again when it has opened. A row is added to
 * the list only after closeItems runs, and is removed once it closes.
 */
package com.just.vning.activity;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

class MyCollectSwipeListener implements BGASwipeItemLayout.BGASwipeItemLayoutDelegate {
    final MyCollectActivity.CollectAdapter owner;

    MyCollectSwipeListener(final MyCollectActivity.CollectAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onBGASwipeItemLayoutOpened(final BGASwipeItemLayout swipeItemLayout) {
        // closeItems runs before this row joins swipeLayouts, so the list does not yet hold it
        // during that call.
        owner.closeItems();
        owner.swipeLayouts.add(swipeItemLayout);
    }

    @Override
    public void onBGASwipeItemLayoutClosed(final BGASwipeItemLayout swipeItemLayout) {
        owner.swipeLayouts.remove(swipeItemLayout);
    }

    @Override
    public void onBGASwipeItemLayoutStartOpen(final BGASwipeItemLayout swipeItemLayout) {
        owner.closeItems();
    }
}
