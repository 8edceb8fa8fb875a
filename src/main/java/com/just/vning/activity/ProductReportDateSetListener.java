/*
 * Writes the date chosen in the picker into the report screen's date field.
 */
package com.just.vning.activity;

class ProductReportDateSetListener implements com.warren.datetimepicker.DatePickerDialog.OnDateSetListener {
    final ProductReportActivity activity;

    ProductReportDateSetListener(ProductReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(String date, int year, int month, int day) {
        // Only the preformatted date string is used. The year, month and day arguments are
        // ignored.
        activity.dateText.setText(date);
    }
}
