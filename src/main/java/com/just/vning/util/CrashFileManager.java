package com.just.vning.util;

import android.content.Context;
import android.os.Build;

import com.just.core.util.DateUtil;
import com.just.core.util.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Eager singleton and uncaught-exception handler. A crash is written as <prefix><time><suffix> in
 * the crash folder, then handed on to the previous handler. At init the files of earlier crashes
 * are handed to the callback (CrashFileThread) and then moved into backPath.
 */
public class CrashFileManager implements Thread.UncaughtExceptionHandler {

    public interface CrashCallback {
        /**
         * The device and app values written at the top of a report; the callback may add to them.
         */
        void onParamsReady(LinkedHashMap<String, String> params);

        void onCrash(File backPath, File crashFile, String content);
    }

    private static CrashFileManager instance = new CrashFileManager();

    public static CrashFileManager getInstance() {
        return instance;
    }

    private CrashFileManager() {
    }

    private Context context;
    private File crashDir;
    private String prefix;
    private String suffix;
    private Thread.UncaughtExceptionHandler previousHandler;
    CrashCallback callback;
    File backPath;

    public void init(Context context, String dir, String prefix, String suffix, CrashCallback callback) {
        this.context = context;
        this.crashDir = new File(dir);
        this.backPath = new File(dir, "back");
        this.prefix = prefix;
        this.suffix = suffix;
        this.callback = callback;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        new CrashFileThread(this).start();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            writeCrashFile(thread, ex);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    private void writeCrashFile(Thread thread, Throwable ex) throws Exception {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        PackageInfoHelper info = new PackageInfoHelper(context);
        params.put("time", DateUtil.getCurrentDateTime());
        params.put("versionName", info.getVersionName());
        params.put("versionCode", "" + info.getVersionCode());
        params.put("model", Build.MANUFACTURER + " " + Build.MODEL);
        params.put("android", Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
        params.put("thread", thread.getName());
        if (callback != null) {
            callback.onParamsReady(params);
        }
        StringWriter text = new StringWriter();
        PrintWriter writer = new PrintWriter(text);
        for (Map.Entry<String, String> e : params.entrySet()) {
            writer.println(e.getKey() + "=" + e.getValue());
        }
        ex.printStackTrace(writer);
        writer.flush();

        crashDir.mkdirs();
        File file = new File(crashDir, prefix + DateUtil.getCurrentCompactDateTime() + suffix);
        FileOutputStream out = new FileOutputStream(file);
        try {
            IoUtil.writeString(out, text.toString());
        } finally {
            IoUtil.closeQuietly(out);
        }
    }

    boolean isCrashFile(File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith(prefix) && name.endsWith(suffix);
    }

    /**
     * The crash files waiting to be reported; null when the folder cannot be listed.
     */
    File[] listCrashFiles() {
        return crashDir.listFiles(new CrashFileFilter(this));
    }

    /**
     * The file's text, or "" when it cannot be read.
     */
    String readFile(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return IoUtil.readString(in);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    /**
     * Moves the reported crash files into backPath, so each is reported once.
     */
    void finishReport() {
        File[] files = listCrashFiles();
        if (files == null) {
            return;
        }
        backPath.mkdirs();
        for (File file : files) {
            if (!file.renameTo(new File(backPath, file.getName()))) {
                file.delete();
            }
        }
    }
}
