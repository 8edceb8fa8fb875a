/*
 * Replaces one reminder time on the add-usage screen. The row and the list entry at the stored
 * position are dropped, then the new value is inserted at the index that findInsertIndex returns.
 */
package com.just.vning.activity;

import com.warren.datetimepicker.TimePickerDialog.OnTimeSetListener;

class AddUseEditTimeListener implements OnTimeSetListener {

    final TimingAddUseActivity activity;
    final int position;

    AddUseEditTimeListener(TimingAddUseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onTimeSet(String value, int hour, int minute) {
        // Both removals run before findInsertIndex, so the lookup no longer sees the old value.
        activity.removeTimeRow(position);
        activity.timeList.remove(position);
        int index = activity.findInsertIndex(value);
        activity.addTimeRow(hour, minute, index);
        // 数据中增加选择的时间
        if (index >= 0 && index <= activity.timeList.size()) {
            activity.timeList.add(index, value);
        } else {
            // Any index outside 0..size, such as -1, falls back to appending at the end.
            activity.timeList.add(value);
        }
    }
}
