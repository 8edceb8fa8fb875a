package com.just.vning.activity;

class RegionSearchByPinyinDoneTask implements Runnable {
    final RegionSearchByPinyinTask task;

    RegionSearchByPinyinDoneTask(RegionSearchByPinyinTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Fills the list from searchCursor, then clears searching so a new search can start.
        task.activity.fillRegions(task.activity.searchCursor);
        task.activity.searching = false;
    }
}
