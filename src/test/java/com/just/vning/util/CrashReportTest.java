package com.just.vning.util;

import android.app.Application;
import android.os.Environment;

import com.just.vning.AppTestRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class CrashReportTest {

    private Application app;
    private File dir;

    /** Waits for the app's own start (StartupThread installs the reporter) and its report thread. */
    @Before
    public void waitForStart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dir = new File(Environment.getExternalStorageDirectory(), "just/vning/crash");
        joinThreads();
    }

    /** Joins them until none is left (StartupThread starts a CrashFileThread of its own). */
    private static void joinThreads() throws InterruptedException {
        for (boolean found = true; found; ) {
            found = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                String name = t.getClass().getName();
                if (name.equals(CrashFileThread.class.getName()) || name.equals("com.just.vning.app.StartupThread")) {
                    t.join(60000);
                    found = true;
                }
            }
        }
    }

    /** The next start of the app: StartupThread's CrashReporter.install, then its report thread. */
    private void nextStart() throws InterruptedException {
        CrashReporter.install(app);
        joinThreads();
    }

    /** "user_name|crash_content" of the stored reports holding the marker (the server's Gson objects read as text). */
    private static List<String> reports(String marker) throws Exception {
        List<String> found = new ArrayList<>();
        List<?> stored = AppTestRunner.server().store().crashReports();
        for (Object r : stored) {
            JSONObject report = new JSONObject(r.toString());
            if (report.getString("crash_content").contains(marker)) {
                found.add(report.getString("user_name") + "|" + report.getString("crash_content"));
            }
        }
        return found;
    }

    /** J13: an uncaught exception is written to crash*.txt and handed on; the next start uploads and files it. */
    @Test
    public void crashWrittenThenReported() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e); // the runtime's own handler
        nextStart();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom-j13");
        });
        crashing.start();
        crashing.join();
        assertEquals("boom-j13", handedOn[0].getMessage());
        File[] files = dir.listFiles(File::isFile);
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("crash") && files[0].getName().endsWith(".txt"));

        nextStart();
        List<String> sent = reports("boom-j13");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).startsWith("[unLogin]|"));
        assertTrue(sent.get(0).contains("java.lang.IllegalStateException: boom-j13"));
        assertTrue(new File(dir, "back/" + files[0].getName()).exists());
        assertEquals(0, dir.listFiles(File::isFile).length);
        assertSame(CrashFileManager.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    /** Rules: an empty crash file is not handed to the report callback; a long one is sent cut to 7999 characters. */
    @Test
    public void emptySkippedAndLongCut() throws Exception {
        dir.mkdirs();
        StringBuilder text = new StringBuilder("long-j13");
        while (text.length() < 10000) {
            text.append('x');
        }
        try (FileWriter w = new FileWriter(new File(dir, "crash-long.txt"))) {
            w.write(text.toString());
        }
        assertTrue(new File(dir, "crash-empty.txt").createNewFile());

        final List<String> handed = new ArrayList<>();
        final CrashReportCallback sender = new CrashReportCallback(app);
        CrashFileManager.getInstance().init(app, dir.getPath(), "crash", ".txt", new CrashFileManager.CrashCallback() {
            @Override
            public void onParamsReady(LinkedHashMap<String, String> params) {
            }

            @Override
            public void onCrash(File backPath, File crashFile, String content) {
                handed.add(crashFile.getName());
                sender.onCrash(backPath, crashFile, content);
            }
        });
        joinThreads();
        assertEquals(Collections.singletonList("crash-long.txt"), handed);
        assertEquals(Collections.singletonList("[unLogin]|" + text.substring(0, 7999)), reports("long-j13"));
    }
}
