/*
 * Handles the result of loading the reminder list. On success it fills timingList and the adapter
 * from the body's list field. It then starts ListLoadTask, which syncs reminders and ends the
 * refresh indicators through ListRefreshTask. On failure it empties both, stops the indicators and
 * deletes every local calendar event.
 */
package com.just.vning.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.xutils.x;

import com.just.core.message.ResponseMessage;
import com.just.vning.listener.ResultCallback;
import com.just.vning.util.CalendarManager;
import com.just.vning.util.JsonUtil;

class ListLoadCallback implements ResultCallback {

    final TimingListActivity activity;

    ListLoadCallback(TimingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseMessage message, String infoString) {
        // 解析列表
        try {
            String jsonList = message.body.body.optString("list");
            // ListTypeToken supplies the List<TimingBean> type so the list text becomes typed
            // beans, while the adapter is given the raw JSONArray of the same field.
            activity.timingList = JsonUtil.fromJsonList(jsonList, new ListTypeToken(this).getType());
            activity.adapter.setItems(message.body.body.optJSONArray("list"));
            // 同步提醒
            try {
                // On this path the indicators are not stopped here; ListRefreshTask stops them
                // once syncing is done.
                x.task().run(new ListLoadTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // A parse failure skips ListLoadTask, so both indicators have to be stopped here.
            activity.refreshLayout.endRefreshing();
            activity.refreshLayout.endLoadingMore();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ResponseMessage message, String infoString) {
        activity.timingList = new ArrayList<>();
        activity.adapter.setItems(new JSONArray());
        activity.refreshLayout.endRefreshing();
        activity.refreshLayout.endLoadingMore();
        // 清空所有本地提醒
        CalendarManager.getInstance().deleteAllEvents();
    }
}
