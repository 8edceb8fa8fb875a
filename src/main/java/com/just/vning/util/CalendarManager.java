/*
 * Keeps one app-owned calendar in the system calendar provider and adds, lists, finds and deletes
 * its reminder events. initCalendar must run first. It gets the ContentResolver, creates the
 * calendar if no row is named APP_CALENDAR_NAME, and stores that row's id in calendarId. The other
 * methods use this shared state, so before initCalendar their resolver calls throw a
 * NullPointerException, which is caught and printed. Every method except addReminds catches its
 * exceptions and returns a default value.
 */
package com.just.vning.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.just.vning.app.App;
import com.just.vning.app.AppState;
import com.just.vning.bean.EventBean;
import com.just.vning.bean.Remind;

import java.util.ArrayList;
import java.util.TimeZone;

public class CalendarManager {
    /**
     * Content URIs of the provider tables; each call parses them again.
     */
    private final static String CALENDARS_URI = "content://com.android.calendar/calendars";
    private final static String EVENTS_URI = "content://com.android.calendar/events";
    private final static String REMINDERS_URI = "content://com.android.calendar/reminders";

    /**
     * Value of the calendar's "name" column; hasCalendar and initCalendar match on it to find the
     * app's calendar.
     */
    private final static String APP_CALENDAR_NAME = "just_vning";
    /**
     * Account the calendar is created under. queryEvents and deleteAllEvents also select events by
     * it.
     */
    private final static String ACCOUNT_NAME = "vning@just";
    private final static String ACCOUNT_TYPE = "com.just.vning";
    /**
     * Built from AppState.appName when the class loads.
     */
    private final static String CALENDAR_DISPLAY_NAME = AppState.appName + " 定时提醒";

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static CalendarManager instance = new CalendarManager();

    public static CalendarManager getInstance() {
        return instance;
    }

    private CalendarManager() {
    }

    /**
     * Stays -1 until initCalendar finds the row. addRemind writes whatever value it holds into
     * calendar_id.
     */
    private int calendarId = -1;
    private ContentResolver  contentResolver;
    private boolean initialized = false;

    public int initCalendar() {
        try {
            // Returns early only when both hold. If an earlier run left calendarId at -1, the next
            // call repeats the whole setup, including the existence check.
            if (initialized && calendarId > 0) {
                LogUtil.log(this, "isInit! calID = " + calendarId);
                return calendarId;
            }
            initialized =true;
            contentResolver = App.appContext.getContentResolver();

            // Creating only when no matching row exists keeps repeated setups from adding
            // duplicate calendars.
            if (!hasCalendar()) {
                createCalendar();
                LogUtil.log(this, "CreateCalendar Done.");
            }
            ///获取日历地址的ID
            Cursor cursor = contentResolver.query(Uri.parse(CALENDARS_URI), null, null, null, null);

            // Scans every calendar row. If several carry the name, the id of the last one wins.
            while(cursor.moveToNext()){
                String accName = cursor.getString(cursor.getColumnIndex("name"));
                if (accName!=null && accName.equals(APP_CALENDAR_NAME)) {
                    calendarId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                }
            }
            cursor.close();
            LogUtil.log(this, "Init Done! calID = " + calendarId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendarId;
    }

    /**
     * Builds an EventBean with id, title, description and start time from each matching event.
     * Returns an empty list on early failure, or the rows read so far if reading fails partway.
     */
    public ArrayList<EventBean> queryEvents() {
        ArrayList<EventBean> list = new ArrayList<EventBean>();
        try {
            // Filters by account, not calendar id, so any event under this account is returned.
            String selection = CalendarContract.Events.ACCOUNT_NAME + "=?"; // WHERE ACCOUNT_NAME = ?
            String selectionArgs[] = { ACCOUNT_NAME };

            Cursor cursor = contentResolver.query(Uri.parse(EVENTS_URI), null, selection, selectionArgs, null);

            while (cursor.moveToNext()) {
                EventBean eb = new EventBean();
                eb.setId(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID)));
                eb.setTitle(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)));
                eb.setDescript(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)));
                eb.setDtStart(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART)));
                list.add(eb);
            }
            cursor.close();
            LogUtil.log(this, "EVENTS size=" + list.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Removes every event under the app account and returns the provider's row count, or 0 on
     * failure.
     */
    public int deleteAllEvents() {
        int ret = 0;
        try {
            String selection = CalendarContract.Events.ACCOUNT_NAME + "=?"; // WHERE ACCOUNT_NAME = ?
            String selectionArgs[] = { ACCOUNT_NAME };
            ret = contentResolver.delete(Uri.parse(EVENTS_URI), selection, selectionArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Deletes through the event's item URI; for example, id 42 gives .../events/42. Returns the
     * deleted count, which is 0 when no row matches or the call fails.
     */
    public int deleteEvent(long eventId) {
        int ret = 0;
        Uri url = null;
        try {
            url = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            ret = contentResolver.delete(url, null, null);

            LogUtil.log(this, "删除事件： id=" + eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Each addRemind catches its own failure, so one bad entry does not stop the rest. A null list
     * throws from the loop, uncaught.
     */
    public void addReminds(ArrayList<Remind> reminds) {
        for (Remind remind: reminds) {
            addRemind(remind);
        }
    }

    public void addRemind(Remind remind) {
        try {
            long stime = remind.getTime();
            // Start times are epoch milliseconds. A reminder whose time is already past is skipped
            // without inserting anything.
            if (stime < System.currentTimeMillis()) return;

            ContentValues values = new ContentValues();

            values.put("title", remind.getName());
            values.put("description", remind.getContent());
            values.put("calendar_id", calendarId);

            values.put("dtstart", stime);
            values.put("hasAlarm", 1);
            // Fixed zone, independent of the device zone that createCalendar records.
            values.put("eventTimezone", "Asia/Shanghai");	// 事件的时区
            // Duration of 0 days, 0 hours, 10 minutes, so each event lasts ten minutes.
            values.put("duration", "P0DT0H10M0S");

            Uri newEvent = contentResolver.insert(Uri.parse(EVENTS_URI), values);

            ContentValues reminders = new ContentValues();
            // The new event's id is the last path segment of the returned URI. If the insert
            // returned null, the exception is caught and no reminder row is added.
            reminders.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(newEvent.getLastPathSegment()));
            reminders.put(CalendarContract.Reminders.MINUTES, 0);//事件开始时提醒
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            contentResolver.insert(Uri.parse(REMINDERS_URI), reminders);

            LogUtil.log(this, "addEvent: " + remind);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return  事件的ID, 返回 -1 表示失败
     */
    public long findEventId(Remind remind) {
        // Searches every event in the provider, not just this app's. Returns the id of the first
        // event whose start equals the reminder time exactly, or -1 if none matches or the query
        // fails.
        long eventId = -1;
        try {
            long stime = remind.getTime();
            Cursor cursor = contentResolver.query(Uri.parse(EVENTS_URI), null, null, null, null);
            while (cursor.moveToNext()) {
                // 查找开始时间相同的事件
                if (stime == cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART))) {
                    eventId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
                    break;
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventId;
    }


    /**
     * Returns true at the first calendar with the app name. Returns false when none is found or
     * the query throws, which makes initCalendar attempt creation.
     */
    private boolean hasCalendar() {
        try {
            Cursor cursor = contentResolver.query(Uri.parse(CALENDARS_URI), null, null, null, null);
            while(cursor.moveToNext()){
                String accName = cursor.getString(cursor.getColumnIndex("name"));
                if (accName!=null && accName.equals(APP_CALENDAR_NAME)) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Inserts the calendar row. The caller_is_syncadapter flag, plus the account name and type in
     * the URI, make the insert act as that account's sync adapter, which the provider requires for
     * writing to the calendars table.
     */
    private void createCalendar() {
        try {
            TimeZone tz = TimeZone.getDefault();

            ContentValues contentValues = new ContentValues();

            contentValues.put("name", APP_CALENDAR_NAME);
            contentValues.put("account_name", ACCOUNT_NAME);   //同步账号
            contentValues.put("account_type", ACCOUNT_TYPE);
            contentValues.put("calendar_displayName", CALENDAR_DISPLAY_NAME);//vning 定时提醒
            contentValues.put("visible", 1);
            // Parses the hex colour string into an ARGB int.
            contentValues.put("calendar_color", Color.parseColor("#17b3ee"));
            // Owner access lets the app add and remove events in this calendar.
            contentValues.put("calendar_access_level", CalendarContract.Calendars.CAL_ACCESS_OWNER);
            contentValues.put("sync_events", 1);
            // Records the device's default zone at the time of creation.
            contentValues.put("calendar_timezone", tz.getID());
            contentValues.put("ownerAccount", ACCOUNT_NAME);
            contentValues.put("canOrganizerRespond", 0);

            Uri uri = CalendarContract.Calendars.CONTENT_URI;

            uri = uri.buildUpon()
                    .appendQueryParameter("caller_is_syncadapter", "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                    .build();
            contentResolver.insert(uri, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
