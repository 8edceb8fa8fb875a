/*
 * A StringCallback that App passes to ConfigManager.loadConfigs at startup; it keeps the App
 * reference but drops every message it gets.
 */
package com.just.vning.app;

import com.just.vning.listener.StringCallback;

class InitLogListener implements StringCallback {
    final App app;

    InitLogListener(App app) {
        this.app = app;
    }

    @Override
    public void onMessage(String msg) {
        // Messages are ignored.
    }
}
