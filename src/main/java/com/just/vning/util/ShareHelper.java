/*
 * Builds a plain-text ACTION_SEND intent and opens the system chooser at once, with the title as
 * subject and chooser heading.
 */
package com.just.vning.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a text and link through the system share chooser.
 */
public class ShareHelper {

    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setShareInfo(String title, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body is the text and the url joined by one space.
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
