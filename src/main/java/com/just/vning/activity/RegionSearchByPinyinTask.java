/*
 * Runs a pinyin prefix search on the local bas_region table and stores the cursor on the activity.
 * It then posts RegionSearchByPinyinDoneTask to fill the list and clear searching.
 */
package com.just.vning.activity;

import com.just.vning.util.LogUtil;

import org.xutils.x;

class RegionSearchByPinyinTask implements Runnable {
    final RegionPickerIndexableActivity activity;
    final String keyword;

    RegionSearchByPinyinTask(RegionPickerIndexableActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        try {
            // 转义单引号，避免关键字破坏SQL语句
            String safeKeyword = keyword != null ? keyword.replace("'", "''") : null;
            // This is a prefix match only: keyword bj matches pinyin or jianpin values that start
            // with bj. Results use the same interest order and the 100-row limit.
            String sql = "select * from bas_region where pinyin like '" + safeKeyword + "%' or jianpin like '" + safeKeyword + "%' order by firstchar asc,interest desc limit 100;";
            LogUtil.log(activity, "searchDataByPinYin sql=" + sql);
            activity.searchCursor = activity.db.execQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted even when the query threw, so searching is still reset and searchCursor keeps its
        // earlier value.
        x.task().post(new RegionSearchByPinyinDoneTask(this));

    }
}
