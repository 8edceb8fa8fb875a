/*
 * Changes one reminder time on the edit-days screen. It removes the dot view and the timeList
 * entry at the stored position, then re-inserts the new value where indexOfTimeAfter places it.
 */
package com.just.vning.activity;

import com.warren.datetimepicker.TimePickerDialog.OnTimeSetListener;

class EditDaysEditTimeListener implements OnTimeSetListener {

    final TimingEditDaysActivity activity;
    final int position;

    EditDaysEditTimeListener(TimingEditDaysActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onTimeSet(String value, int hour, int minute) {
        // Both removals run before the lookup, so the new index is computed over a list without
        // the old value.
        activity.removeTimeDotAt(position);
        activity.timeList.remove(position);
        int index = activity.indexOfTimeAfter(value);
        activity.addTimeDotView(hour, minute, index);
        // 数据中增加选择的时间
        if (index >= 0 && index <= activity.timeList.size()) {
            activity.timeList.add(index, value);
        } else {
            activity.timeList.add(value);
        }
    }
}
