/*
 * Runs a name search on the local bas_region table and stores the cursor on the activity. It then
 * posts RegionSearchByNameDoneTask, which fills the list and clears searching.
 */
package com.just.vning.activity;

import org.xutils.x;

class RegionSearchByNameTask implements Runnable {
    final RegionPickerIndexableActivity activity;
    final String keyword;

    RegionSearchByNameTask(RegionPickerIndexableActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }
    @Override
    public void run() {
        try {
            // 转义单引号，避免关键字破坏SQL语句
            String safeKeyword = keyword != null ? keyword.replace("'", "''") : null;
            // The keyword is matched anywhere in name, areainfo or jianpin. For example, an
            // escaped keyword O''Hare becomes the pattern '%O''Hare%'. Rows are ordered by
            // firstchar, then by interest from high to low, with at most 100 returned.
            String sql = "select * from bas_region where name like '%" + safeKeyword + "%' or areainfo like '%" + safeKeyword + "%' or jianpin like '%" + safeKeyword + "%'  order by firstchar asc,interest desc limit 100;";
            activity.searchCursor = activity.db.execQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted even when the query threw, so searching is still reset. searchCursor then keeps
        // its earlier value.
        x.task().post(new RegionSearchByNameDoneTask(this));
    }
}
