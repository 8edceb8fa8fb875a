/*
 * Worker loop for RemindServ. Each pass fires reminders due within the next minute and drops past
 * ones, and the loop ends once the list is empty.
 */
package com.just.vning.service;

import com.just.vning.bean.Remind;
import com.just.vning.util.LogUtil;
import com.just.vning.util.RemindHelper;

import java.util.Iterator;

class ReminderThread extends Thread {
	
	final RemindServ service;
	ReminderThread(RemindServ serv) {
		service = serv;
	}
	
	@Override
	public void run() {
		try {
			if(service.reminds == null)
				service.reminds = RemindHelper.loadReminds(service.context);
			while(service.reminds.size() != 0) {
				Iterator<Remind> it = service.reminds.iterator();
				while(it.hasNext()) {
					Remind r = it.next();
					// A reminder 30 s ahead gives dt=30000 and fires now, and one 90 s ahead waits
					// for a later pass. One 5 s past gives -5000 and is dropped without firing.
					long dt = r.getTime() - System.currentTimeMillis();
					if(dt >= 0 && dt <= RemindServ.REMIND_CHECK_INTERVAL_MS) {
						service.doRemind(r);
						it.remove();
					}
					LogUtil.log(service, "提醒时点: dt=" + dt + " " + r);
					
					if(dt < 0) {
						LogUtil.log(service, "移除过期提醒时点:" + r);
						it.remove();
					}
				}
				sleep(RemindServ.REMIND_CHECK_INTERVAL_MS);
			}
			LogUtil.log(service,"没有提醒时点");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after an exception too, so onStartCommand can always start a new thread once
		// this one ends.
		service.running = false;
		LogUtil.log(service, "Thread stopped!");
	}
};
