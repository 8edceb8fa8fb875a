package com.warren.datetimepicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for com.warren.datetimepicker.DatePickerDialog (library not served by any registry):
 * a DialogFragment that hands on to Android's date picker and reports the date as "yyyy-MM-dd".
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        /** month is 1-12, as in the date text. */
        void onDateSet(String date, int year, int month, int day);
    }

    private OnDateSetListener listener;

    /** date: "yyyy-MM-dd" to start on; an empty or malformed one starts on today. */
    public static DatePickerDialog newInstance(String date) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putString("date", date);
        dialog.setArguments(args);
        return dialog;
    }

    public DatePickerDialog setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "DatePickerDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(getArguments().getString("date")));
        } catch (Exception e) {
            // today
        }
        return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                if (listener != null)
                    listener.onDateSet(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day),
                            year, month + 1, day);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
}
