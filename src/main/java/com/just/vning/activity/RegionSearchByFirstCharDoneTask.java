package com.just.vning.activity;

class RegionSearchByFirstCharDoneTask implements Runnable {
    final RegionSearchByFirstCharTask task;

    RegionSearchByFirstCharDoneTask(RegionSearchByFirstCharTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Fills the list from searchCursor, then clears searching so a new search can begin.
        task.activity.fillRegions(task.activity.searchCursor);
        task.activity.searching = false;
    }
}
