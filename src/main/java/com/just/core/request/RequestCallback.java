/*
 * Passes xUtils async callbacks on to a task's Listener, for tasks that RequestManager.post sends
 * with a callback. A success parses the body into the task's own ResponseMessage, and an error
 * marks that object with status 307; both then hand that same object to onStateChange. Temp upload
 * files are deleted on error, cancel and finish, so deletion can run twice for one task.
 */
package com.just.core.request;

import com.just.core.b.StatusCode;
import com.just.core.listener.Listener;
import com.just.core.message.ResponseMessage;

import com.just.core.util.Logger;

import org.xutils.common.Callback;

class RequestCallback implements Callback.ProgressCallback<String> {

    final RequestManager manager;
    final RequestTask task;
    final Listener listener;
    RequestCallback(RequestManager manager , final RequestTask task , Listener callback){
        this.manager = manager;
        this.task = task;
        this.listener = callback;
    }

    @Override
    public void onSuccess(String result) {
        Logger.debug("onSuccess ThreadId="+Thread.currentThread().getId());

        // Parses into the task's shared response object, so later getResponse calls see the same
        // result the listener got.
        ResponseMessage response = task.getResponse();
        response.parseJson(result);

        if(listener != null)
            listener.onStateChange(task, response);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        Logger.error("onError :%s,b=%s",ex.getMessage(),isOnCallback);

        //处理异常
        ResponseMessage response = task.getResponse();
        // No body arrived, so status 307 stands in for a parsed header before the listener is
        // told.
        response.header.setStatusWithInfo(StatusCode.STATUS_307);

        if(listener != null)
            listener.onStateChange(task, response);

        manager.deleteTempFiles(task);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Logger.debug("onCancelled :%s",cex.getMessage());
        manager.deleteTempFiles(task);
    }

    @Override
    public void onFinished() {
        Logger.debug("onFinished ThreadId="+Thread.currentThread().getId());

        if (listener != null) {
            // xUtils calls this last, after success, error or cancel, so onFinish comes after any
            // onStateChange.
            listener.onFinish(task);
        }

        manager.deleteTempFiles(task);

    }

    @Override
    public void onWaiting() {
        Logger.debug("onWaiting ThreadId="+Thread.currentThread().getId());
        // sendMultipart already called onStart before compressing files, so only plain posts get
        // it here, and each type sees onStart once.
        if(listener != null && task.getType() == RequestTask.RequestType.COMMON){
            listener.onStart(task);
        }
    }

    @Override
    public void onStarted() {
        Logger.debug("onStarted ThreadId="+Thread.currentThread().getId());
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        if(listener != null){
            listener.onProgress(task, total, current);
        }
    }
}
