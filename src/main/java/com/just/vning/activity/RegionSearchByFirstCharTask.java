/*
 * Looks up regions whose firstchar equals the given character in the local database. It stores the
 * cursor on the activity, then posts RegionSearchByFirstCharDoneTask to the xUtils task handler so
 * the list can be filled.
 */
package com.just.vning.activity;

import com.just.vning.util.LogUtil;

import org.xutils.x;

class RegionSearchByFirstCharTask implements Runnable{
    final RegionPickerIndexableActivity activity;
    final String firstChar;

    RegionSearchByFirstCharTask(RegionPickerIndexableActivity activity, String firstChar) {
        this.activity = activity;
        this.firstChar = firstChar;
    }
    @Override
    public void run() {
        try {
            // Rows are ordered by firstchar, then by interest from high to low, and at most 100
            // are returned.
            String sql = "select * from bas_region where firstchar = '" + firstChar + "' order by firstchar asc,interest desc limit 100;";
            LogUtil.log(activity, "searchDataByFirstChar sql=" + sql);
            activity.searchCursor = activity.db.execQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted even when the query threw, so searching is still reset and searchCursor keeps its
        // earlier value.
        x.task().post(new RegionSearchByFirstCharDoneTask(this));
    }
}
