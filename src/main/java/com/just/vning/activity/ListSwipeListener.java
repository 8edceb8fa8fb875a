/*
 * Tracks opened swipe items for the list adapter. collapseAllItems runs when an item starts
 * opening and again once it has opened. The opened item is then recorded in swipeItemLayouts, and
 * it is removed from there when it closes.
 */
package com.just.vning.activity;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

class ListSwipeListener implements BGASwipeItemLayout.BGASwipeItemLayoutDelegate {

    final TimingListActivity.TimingAdapter adapter;

    ListSwipeListener(TimingListActivity.TimingAdapter adapter) {
        this.adapter = adapter;
    }

    // 收起其他项，并记录当前项
    @Override
    public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
        adapter.collapseAllItems();
        // The item is added after collapseAllItems runs, so the call just before does not collapse
        // it.
        adapter.swipeItemLayouts.add(swipeItemLayout);
    }

    // 移除当前项的记录
    @Override
    public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
        adapter.swipeItemLayouts.remove(swipeItemLayout);
    }

    // 收起其他项
    @Override
    public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
        adapter.collapseAllItems();
    }
}
