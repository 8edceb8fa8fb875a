/*
 * Adds a reminder time on the edit-days screen. The picked value is first checked against timeList
 * for a duplicate. It is then inserted as a dot view and a timeList entry at the index from
 * indexOfTimeAfter, and the add button is hidden once maxTimeDots rows exist.
 */
package com.just.vning.activity;

import android.view.View;

import com.just.vning.util.DialogNotifier;
import com.warren.datetimepicker.TimePickerDialog.OnTimeSetListener;

class EditDaysAddTimeListener implements OnTimeSetListener {

    final TimingEditDaysActivity activity;

    EditDaysAddTimeListener(TimingEditDaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(String value, int hour, int minute) {
        // 判断提醒时间是否已存在
        for (int i=0; i<activity.timeContainer.getChildCount(); i++) {
            // The rows show "上午 08点30分", so the stored "HH:mm" of the same index is compared.
            String time = activity.timeList.get(i);
            if (time.equals(value)) {
                DialogNotifier.showDialog(activity, "该提醒时间已存在");
                return;
            }
        }
        // One index drives both the view insert and the list insert, so the rows stay in the same
        // order as timeList.
        int index = activity.indexOfTimeAfter(value);
        activity.addTimeDotView(hour, minute, index);
        // 数据中增加选择的时间
        if (index >= 0 && index <= activity.timeList.size()) {
            activity.timeList.add(index, value);
        } else {
            // An index outside 0..size, such as -1, appends to timeList instead.
            activity.timeList.add(value);
        }
        // 判断是否已达到5行，达到，则不显示添加按钮
        if (activity.timeContainer.getChildCount() >= TimingEditDaysActivity.maxTimeDots) {
            activity.addButtonContainer.setVisibility(View.GONE);
        }
    }
}
