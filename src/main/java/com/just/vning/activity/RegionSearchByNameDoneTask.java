/*
 * Second half of a name search: it shows searchCursor in the list and clears the searching flag.
 */
package com.just.vning.activity;

class RegionSearchByNameDoneTask implements Runnable {
    final RegionSearchByNameTask task;

    RegionSearchByNameDoneTask(RegionSearchByNameTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.fillRegions(task.activity.searchCursor);
        task.activity.searching = false;
    }
}
