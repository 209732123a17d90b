/*
 * Stateless static helpers grouped by region: view focus, timer-style Handler messages, device and
 * package facts, file writes, and downloads, installs and launcher channel logos. Several methods
 * catch their own failures, log them through MLog and return "" or false rather than throwing.
 * saveNetToDisk takes a response body from OKHttpUtils and streams it to disk.
 */
package com.rendara.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.tv.TvContract;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

/**
 * General app helpers: focus, Handler messages, device info, files and downloads.
 */
public final class Utils {
    private static final String TAG = "Utils";
    /**
     * Shared by all genDiffNum calls.
     */
    private static final Random RANDOM = new Random();

    private Utils() {
    }

    //region focus
    /**
     * Sets whether v can take focus and, when requestFocus is set, asks for it.
     */
    public static void changeViewFocus(View v, boolean focusable, boolean requestFocus) {
        v.setFocusable(focusable);
        if (requestFocus) {
            // requestFocus succeeds only on a focusable view, so focusable=false with
            // requestFocus=true leaves focus where it was.
            v.requestFocus();
        }
    }
    //endregion

    //region Handler messages
    /**
     * Empty messages stand for timers: a newer one replaces the pending one of the same what.
     */
    public static void sendMsg(Handler handler, int what, long delayMs) {
        // removeMessages drops every pending message with this what, including ones sent with an
        // object, so only the new one remains. Example: sendMsg(h, 1, 3000) followed by sendMsg(h,
        // 1, 500) leaves one message, which fires after 500 ms.
        handler.removeMessages(what);
        handler.sendEmptyMessageDelayed(what, delayMs);
    }

    public static void sendMsg(Handler handler, int what) {
        sendMsg(handler, what, 0L);
    }

    /**
     * Messages that carry an object are queued as they are; a Bundle also becomes the message's
     * data, where the handlers read it (getData).
     */
    public static void sendMsg(Handler handler, Object obj, int what, long delayMs) {
        // Nothing is removed here, so several object messages with the same what can be queued
        // together.
        Message msg = handler.obtainMessage(what, obj);
        if (obj instanceof Bundle) {
            // The Bundle ends up both as obj and as the message data.
            msg.setData((Bundle) obj);
        }
        handler.sendMessageDelayed(msg, delayMs);
    }

    public static void sendMsg(Handler handler, Object obj, int what) {
        sendMsg(handler, obj, what, 0L);
    }

    public static void sendMsgArg1(Handler handler, int arg1, int what, long delayMs) {
        // arg2 is always 0.
        Message msg = handler.obtainMessage(what, arg1, 0);
        handler.sendMessageDelayed(msg, delayMs);
    }

    public static void sendMsgArg1(Handler handler, int arg1, int what) {
        sendMsgArg1(handler, arg1, what, 0L);
    }

    public static void removeMsg(Handler handler, int what) {
        // Cancels pending messages with this what, whatever they carry.
        handler.removeMessages(what);
    }
    //endregion

    //region device info
    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" if the digest is not available.
     */
    public static String MD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Every byte becomes two hex digits, so the result is 32 characters long. & 0xff gives
            // the unsigned value 0 to 255, so negative bytes print without a sign.
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            MLog.e(TAG, "MD5: " + e.getMessage());
        }
        return "";
    }

    /**
     * A random string of len decimal digits.
     */
    public static String genDiffNum(int len) {
        // Each digit from 0 to 9 is drawn independently, so leading zeros occur. len 0 gives "".
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, else Build.HARDWARE.
     */
    public static String getCpuName() {
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Takes the first line starting with "Hardware" that holds a colon, and returns
                // the text after the colon, trimmed: "Hardware\t: X" gives "X". A missing line, a
                // missing file or a read error falls through to Build.HARDWARE.
                if (line.startsWith("Hardware")) {
                    int idx = line.indexOf(':');
                    if (idx >= 0) {
                        return line.substring(idx + 1).trim();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return Build.HARDWARE;
    }

    public static String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes, and formatShortFileSize turns it into a short rounded size text
        // with a unit.
        return Formatter.formatShortFileSize(context, info.totalMem);
    }

    public static String getTotalDiskSpace(Context context) {
        // Measures the partition holding the data directory, not external storage.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return Formatter.formatShortFileSize(context, stat.getTotalBytes());
    }

    /**
     * Two flags, ethernet then wifi: "1" when the device has that network hardware, else "0".
     */
    public static String getNetHardwareFlag(Context context) {
        PackageManager pm = context.getPackageManager();
        // Gives "10" for ethernet only, "01" for wifi only and "11" for both.
        return (pm.hasSystemFeature(PackageManager.FEATURE_ETHERNET) ? "1" : "0")
                + (pm.hasSystemFeature(PackageManager.FEATURE_WIFI) ? "1" : "0");
    }

    /**
     * versionName of the package, or "" when it is not installed.
     */
    public static String getVerName(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
    //endregion

    //region files
    /**
     * The app's external files folder, or its internal one when there is no external storage.
     */
    public static File getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable, hence the fallback.
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * Writes data to fileName under the root path (debug dumps).
     */
    public static void saveDataToSD(Context context, String fileName, String data) {
        // The file name is joined to the root path as given, so any folders in it must already
        // exist, or the write fails and is only logged.
        saveFileContentForPath(new File(getRootPath(context), fileName).getAbsolutePath(), data);
    }

    /**
     * Replaces the file's content with content; null content or a write error writes nothing.
     */
    public static void saveFileContentForPath(String path, String content) {
        // An empty path or null content returns at once, while an empty string still empties the
        // file.
        if (TextUtils.isEmpty(path) || content == null) {
            return;
        }
        // The file is not opened in append mode, so earlier content is replaced. The text is
        // written as UTF-8.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            MLog.e(TAG, "save " + path + ": " + e.getMessage());
        }
    }
    //endregion

    //region network and launcher
    /**
     * GETs url with the given headers into out. True only when the whole body was written; a
     * failed download deletes the partial file.
     */
    public static boolean saveNetToDisk(String url, File out, Map<String, String> headers) {
        // A null body means no usable response, so the method returns false and leaves out
        // untouched.
        ResponseBody body = OKHttpUtils.getIns().getResponseBody(url, headers);
        if (body == null) {
            return false;
        }
        // Copies the body 8 KB at a time. The streams close before finally closes the body.
        try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            // Reached only after read reports the end of the stream.
            return true;
        } catch (Exception e) {
            MLog.e(TAG, "saveNetToDisk " + url + ": " + e.getMessage());
            // Removes the partial file so that no truncated download is left behind.
            out.delete();
            return false;
        } finally {
            // Runs on every path, success or failure.
            body.close();
        }
    }

    /**
     * Opens the package installer for apk, shared through the FileProvider of authority.
     */
    public static void installAPKF(Context context, String authority, File apk) {
        // authority must name a FileProvider of the app that covers apk's folder; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, authority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK allows starting
        // from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Stores the drawable resId as the launcher logo of the TV channel channelId.
     */
    public static void writeChannelLogo(Context context, long channelId, int resId) {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        // decodeResource gives null for resources that are not bitmaps, such as vector drawables,
        // and then nothing is written.
        if (bmp == null) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        // The logo goes through the TV provider's logo URI for that channel, and
        // try-with-resources closes the stream.
        try (OutputStream os = cr.openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            // PNG is lossless, so the quality argument has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            MLog.e(TAG, "writeChannelLogo: " + e.getMessage());
        }
    }
    //endregion
}
