package com.just.vning.service;

import android.app.Application;
import android.content.Intent;

import com.just.vning.AppTestRunner;
import com.just.vning.TestUtil;
import com.just.vning.activity.RemindActivity;
import com.just.vning.activity.ViewPagerActivity;
import com.just.vning.bean.Remind;
import com.just.vning.util.JsonUtil;
import com.just.vning.util.RemindHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class RemindServTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A reminder due in inMillis by the app's clock. */
    private static Remind remind(String name, long inMillis) {
        Remind r = new Remind();
        r.setName(name);
        r.setContent(name + "内容");
        r.setAlert_type("1");
        r.setTime(System.currentTimeMillis() + inMillis);
        return r;
    }

    /** Runs the service as Android does for the start intent, and waits for the thread's first tick. */
    private RemindServ runService(Intent start, Remind... reminds) {
        RemindHelper.saveReminds(app, new ArrayList<>(Arrays.asList(reminds)));
        RemindServ serv = Robolectric.buildService(RemindServ.class, start).create().startCommand(0, 1).get();
        TestUtil.waitFor("the first tick", () -> !serv.running || serv.reminds.size() < reminds.length);
        return serv;
    }

    @After
    public void stopThreads() {
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t instanceof ReminderThread)
                t.interrupt();
    }

    /** J14: the main screen starts the service; its thread opens the alarm screen for the due reminder and drops it. */
    @Test
    public void mainScreenServiceOpensAlarmForDueReminder() {
        ViewPagerActivity main = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(RemindServ.class.getName(), start.getComponent().getClassName());
        Remind due = remind("吃药", 30000);
        RemindServ serv = runService(start, due);

        Intent alarm = shadowOf(serv).getNextStartedActivity();
        assertEquals(RemindActivity.class.getName(), alarm.getComponent().getClassName());
        assertTrue((alarm.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(JsonUtil.toJson(due), alarm.getStringExtra("bk_remind"));
        assertTrue(serv.reminds.isEmpty());
    }

    /** J15: the boot broadcast reaches the manifest's receiver, which starts the service. */
    @Test
    public void bootBroadcastStartsService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestUtil.waitFor("the service start", () -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(RemindServ.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** One tick fires only what is due within the minute, drops it and the past one, keeps the later one; none left stops the thread. */
    @Test
    public void tickFiresDueDropsPastKeepsLater() {
        Remind past = remind("过期", -5000), due = remind("到期", 59000), later = remind("稍后", 3600000);
        RemindServ serv = runService(new Intent(app, RemindServ.class), past, due, later);
        TestUtil.waitFor("the tick to finish", () -> serv.reminds.size() == 1);

        Intent alarm = shadowOf(serv).getNextStartedActivity();
        assertEquals(JsonUtil.toJson(due), alarm.getStringExtra("bk_remind"));
        assertNull(shadowOf(serv).getNextStartedActivity());
        assertEquals("稍后", serv.reminds.get(0).getName());

        RemindServ idle = runService(new Intent(app, RemindServ.class));
        TestUtil.waitFor("the empty thread to stop", () -> !idle.running);
        assertNull(shadowOf(idle).getNextStartedActivity());
    }
}
