package com.just.vning.util;

import android.app.Activity;
import android.content.Intent;

import com.just.vning.app.AppState;
import com.just.vning.listener.CompletionCallback;

/**
 * Opens a screen that needs a logged-in user: logs in first (LoginManager) when needed.
 */
public class Navigator {

    public static void startActivity(final Activity activity, final Class<?> cls) {
        if (AppState.loggedIn) {
            activity.startActivity(new Intent(activity, cls));
        } else {
            new LoginManager().login(activity, new CompletionCallback() {
                @Override
                public void onComplete() {
                    activity.startActivity(new Intent(activity, cls));
                }
            });
        }
    }
}
