/*
 * Holds the shared setup and UI steps of the reminder screen tests, plus an in-memory calendar
 * content provider. loggedIn resets the test server, logs in the seeded phone, grants calendar
 * access and replaces the CalendarManager singleton. It has to run before seeded or reminders,
 * which read that user's reminders from the server store. The click and picker helpers tap a view
 * and then idle the main looper, so posted work has run before anything is checked. The Calendar
 * provider keeps rows per table name, so tests can count what CalendarManager inserted and
 * deleted.
 */
package com.just.vning.activity;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.TestUtil;
import com.just.vning.util.CalendarManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the reminder tests. */
final class TimingHelp {

    static final String PHONE = "13800000001";
    /**
     * These are granted in loggedIn and denied again by the missing-permission test.
     */
    static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /** A fresh server and calendar manager, and what a login of the seeded user leaves. */
    static void loggedIn() {
        AppTestRunner.freshServer();
        TestUtil.logIn(PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        // A new instance in the static field means no calendar state from an earlier test carries
        // over.
        ReflectionHelpers.setStaticField(CalendarManager.class, "instance", ReflectionHelpers.callConstructor(CalendarManager.class));
    }

    /** The user's reminder i on the server, as the bk_timing JSON the screens pass on. */
    static String seeded(int i) {
        // The list cast lets one element's toString serve as that reminder's JSON.
        return ((List<?>) AppTestRunner.server().store().reminders(PHONE)).get(i).toString();
    }

    static String reminders() {
        // Tests look for substrings of this whole JSON text rather than parsing it.
        return AppTestRunner.server().store().reminders(PHONE).toString();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A tap, then what it posts. */
    static void click(View v) {
        TestUtil.click(v);
        // Without idling, the work the tap posts to the main looper would not yet have run when
        // the test checks.
        TestUtil.idle();
    }

    static void setText(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void confirm() {
        // The left dialog button is the one the tests use to confirm a delete.
        TestUtil.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left));
    }

    static void waitToast(String text) {
        TestUtil.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Answers the open picker (the warren stand-in hands on to Android's). */
    static void pickDate(String date) {
        String[] d = date.split("-");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Date picker months are zero-based, so "2027-01-08" becomes updateDate(2027, 0, 8).
        dialog.updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are on the 24-hour clock, so pickTime(21, 30) sets 21:30.
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The host's calendar provider, cut down to what CalendarManager uses (one account here). */
    public static class Calendar extends ContentProvider {
        private static final String[] COLUMNS = {"_id", "name", "title", "description", "dtstart"};
        final Map<String, List<ContentValues>> tables = new HashMap<>();
        /**
         * One counter serves every table, so ids never repeat across tables; the first insert gets
         * 1.
         */
        private long nextId = 1;

        List<ContentValues> rows(Uri uri) {
            // A table is created empty on first use, so queries and deletes on a table nobody
            // wrote see no rows.
            return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored. Every row comes back with these
            // five columns, with null wherever a value was never put.
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (ContentValues row : rows(uri)) {
                cursor.addRow(Arrays.stream(COLUMNS).map(row::get).toArray());
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The incoming values are copied before _id is added, so the caller's object is left
            // as it was.
            ContentValues row = new ContentValues(values);
            row.put("_id", nextId);
            rows(uri).add(row);
            // The returned URI ends in the id just assigned, e.g. .../events/1 for the first
            // insert. The post-increment then readies the next id.
            return Uri.parse("content://com.android.calendar/" + uri.getPathSegments().get(0) + "/" + nextId++);
        }

        /** By id, or all rows (CalendarManager selects its own account). */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<ContentValues> rows = rows(uri);
            int size = rows.size();
            // A URI with only the table segment removes every row. Otherwise only the row whose
            // _id, read as text, equals the last segment is removed. The selection is never
            // consulted.
            rows.removeIf(row -> uri.getPathSegments().size() == 1 || row.getAsString("_id").equals(uri.getLastPathSegment()));
            // The result is the number of rows removed.
            return size - rows.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }
    }
}
