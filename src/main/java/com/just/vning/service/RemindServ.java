/*
 * Service that shows due reminders. Each start reloads the saved reminder list, and the first
 * start launches a ReminderThread that polls the list and calls doRemind to open RemindActivity.
 * So does a later start once the previous thread has ended. The running flag is shared with the
 * thread and stops a second thread from starting while one is active.
 */
package com.just.vning.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.just.vning.activity.RemindActivity;
import com.just.vning.bean.Remind;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.LogUtil;
import com.just.vning.util.RemindHelper;

import java.util.ArrayList;

public class RemindServ extends Service {

	/**
	 * One minute: both the polling period and how far ahead of now a reminder may be and still
	 * fire.
	 */
	static final long REMIND_CHECK_INTERVAL_MS = 60000;

	Context context;
	ArrayList<Remind> reminds;
	boolean running = false;


	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.log(this, "onCreate");
		running = false;
		context = getApplicationContext();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {
		LogUtil.log(this, "onStartCommand");
		reminds = RemindHelper.loadReminds(context);
		for(Remind r : reminds) {
			LogUtil.log(this, r);
		}
		if(!running) {
			running = true;
			LogUtil.log(this, "Thread running...");
			new ReminderThread(this).start();
		}
		super.onStartCommand(intent, flag, startId);
		return START_REDELIVER_INTENT;
	}

	final void doRemind(Remind remind) {
		LogUtil.log(this, "doRemind remind=" + remind);
		Intent intent = new Intent(this, RemindActivity.class);
		// Needed because the activity is started from a service, not from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The whole reminder goes to RemindActivity as JSON under the key "bk_remind".
		intent.putExtra("bk_remind", JsonUtil.toJson(remind));
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		LogUtil.log(this, "onDestroy");
		super.onDestroy();
	}



}
