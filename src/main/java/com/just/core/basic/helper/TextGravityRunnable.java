/*
 * Runnable that sets a TextView's gravity from its line count: left when it has more than maxLines
 * lines, otherwise right.
 */
package com.just.core.basic.helper;

import android.view.Gravity;
import android.widget.TextView;

final class TextGravityRunnable implements Runnable {
    final TextView textView;
    final int maxLines;

    TextGravityRunnable(TextView textView, int maxLines) {
        this.textView = textView;
        this.maxLines = maxLines;
    }

    @Override
    public void run() {
        // getLineCount is 0 before layout, so a run before layout always picks RIGHT; e.g.
        // maxLines 1 with two laid-out lines gives LEFT.
        if (textView.getLineCount() > maxLines) {
            textView.setGravity(Gravity.LEFT);
        } else {
            textView.setGravity(Gravity.RIGHT);
        }
    }
}
