package com.warren.datetimepicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for com.warren.datetimepicker.TimePickerDialog (library not served by any registry):
 * a DialogFragment that hands on to Android's 24-hour time picker and reports the time as "HH:mm".
 */
public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(String time, int hour, int minute);
    }

    private OnTimeSetListener listener;

    /** time: "HH:mm" (any seconds after it are ignored); a malformed one starts on now. */
    public static TimePickerDialog newInstance(String time) {
        Calendar c = Calendar.getInstance();
        try {
            String[] parts = time.split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
            c.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        } catch (Exception e) {
            c = Calendar.getInstance();
        }
        return newInstance(c.getTimeInMillis());
    }

    public static TimePickerDialog newInstance(long millis) {
        TimePickerDialog dialog = new TimePickerDialog();
        Bundle args = new Bundle();
        args.putLong("millis", millis);
        dialog.setArguments(args);
        return dialog;
    }

    public TimePickerDialog setOnTimeSetListener(OnTimeSetListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "TimePickerDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getArguments().getLong("millis"));
        return new android.app.TimePickerDialog(getActivity(), new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                if (listener != null)
                    listener.onTimeSet(String.format(Locale.US, "%02d:%02d", hour, minute), hour, minute);
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
    }
}
