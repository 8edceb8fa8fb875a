/*
 * Runs RequestManager.fillParams off the caller's thread, so reading and compressing upload files
 * does not block it; sendMultipart starts one only for tasks with a Listener.
 */
package com.just.core.request;

import org.xutils.http.RequestParams;

class RequestThread extends Thread {

    final RequestManager manager;
    final RequestParams params;
    final RequestTask task;
    RequestThread(RequestManager manager , RequestParams params , RequestTask task){
        this.manager = manager;
        this.params = params;
        this.task = task;
    }

    @Override
    public void run() {
        super.run();
        manager.fillParams(params , task);
    }
}
