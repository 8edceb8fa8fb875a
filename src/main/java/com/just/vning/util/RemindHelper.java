package com.just.vning.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.just.vning.app.CacheKeys;
import com.just.vning.bean.Remind;
import com.just.vning.bean.TimingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The local reminder store read by RemindServ: the coming time points of the reminders, as JSON
 * under CacheKeys.KEY_REMIND_LIST.
 */
public class RemindHelper {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Never null; an empty or unreadable store gives an empty list.
     */
    public static ArrayList<Remind> loadReminds(Context context) {
        ArrayList<Remind> reminds = null;
        try {
            reminds = JsonUtil.fromJsonList(PrefsUtil.getString(context, CacheKeys.KEY_REMIND_LIST),
                    new TypeToken<ArrayList<Remind>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reminds == null ? new ArrayList<Remind>() : reminds;
    }

    public static void saveReminds(Context context, ArrayList<Remind> reminds) {
        PrefsUtil.putString(context, CacheKeys.KEY_REMIND_LIST, JsonUtil.toJson(reminds));
    }

    /**
     * Expands the enabled reminders (status "1") into their future time points: each time of
     * alert_timedot ("yyyy-MM-dd HH:mm:ss;...", on the start date) on each of alert_days days.
     */
    public static ArrayList<Remind> toReminds(List<TimingBean> timings) {
        ArrayList<Remind> reminds = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (TimingBean timing : timings) {
            if (!"1".equals(timing.getStatus()) || TextUtils.isEmpty(timing.getAlert_timedot())) {
                continue;
            }
            int days = 1;
            try {
                days = Math.max(1, Integer.parseInt(timing.getAlert_days()));
            } catch (NumberFormatException e) {
                // one day
            }
            for (String dot : timing.getAlert_timedot().split(";")) {
                long first = DateUtil.parseDateTime(dot.trim());
                for (int d = 0; first > 0 && d < days; d++) {
                    long time = first + d * DAY_MILLIS;
                    if (time > now) {
                        Remind remind = new Remind();
                        remind.setName(timing.getName());
                        remind.setContent(timing.getContent());
                        remind.setAlert_type(timing.getAlert_type());
                        remind.setTime(time);
                        reminds.add(remind);
                    }
                }
            }
        }
        return reminds;
    }
}
