/*
 * A thin wrapper over android.util.Log. dWithLog also appends timestamped lines to mlog.txt in the
 * app's files folder. init must run before dWithLog writes anything; until then, dWithLog reaches
 * only logcat. Writers share one class lock, so lines from different threads are appended whole,
 * one after another.
 */
package com.rendara.utils;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App logger. dWithLog also appends the line to a log file in the app's files folder, once
 * init has given it the application.
 */
public final class MLog {
    private static File logFile;

    private MLog() {
    }

    public static void init(Application app) {
        logFile = new File(app.getFilesDir(), "mlog.txt");
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs like d and appends "time tag: msg" to the log file; a write failure is only logged.
     */
    public static void dWithLog(String tag, String msg) {
        d(tag, msg);
        // Read once into a local, so this call uses a single file even if init runs meanwhile.
        File f = logFile;
        if (f == null) {
            return;
        }
        // Builds a new formatter per call because SimpleDateFormat is not thread-safe. The time is
        // local and precise to the second.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        synchronized (MLog.class) {
            // true opens the file in append mode, and the file is created on the first write.
            try (FileWriter w = new FileWriter(f, true)) {
                w.write(time + " " + tag + ": " + msg + "\n");
            } catch (Exception e) {
                e(tag, "dWithLog: " + e.getMessage());
            }
        }
    }
}
