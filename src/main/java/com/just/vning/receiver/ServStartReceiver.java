/*
 * Starts RemindServ on any broadcast this receiver gets, without checking the action.
 */
package com.just.vning.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.just.vning.service.RemindServ;

public class ServStartReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, RemindServ.class));
	}

}
