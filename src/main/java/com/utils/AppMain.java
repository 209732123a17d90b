/*
 * Application subclass that stores the application context and a few process-wide values at
 * startup and offers them through static helpers for device detection, string joining, ExoPlayer
 * data source factories and custom toasts. onCreate must run before any helper that reads mCtx or
 * userAgent, because both are assigned only there.
 */
package com.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.camera2.CameraManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.MLog;
import com.luckyhk.tv.R;

import java.util.Locale;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import com.google.android.exoplayer2.util.Util;

public class AppMain extends Application {
    private static Context mCtx;
    private static boolean isCN;
    private static boolean isBackground;
    private static String userAgent;
    private static boolean translateIsOpen = false;

    /**
     * A device counts as mobile if it reports at least one camera; if not, the SIM state decides.
     */
    public static boolean isMobile(Context ctx) {
        boolean isMobile = false;
        try {
            CameraManager cameraManager = (CameraManager) ctx.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIds = cameraManager == null ? null : cameraManager.getCameraIdList();
            int len = cameraIds == null ? 0 : cameraIds.length;
            if (len > 0) {
                isMobile = true;
            } else {
                TelephonyManager telManager = (TelephonyManager) ctx
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Reached only when no camera ids were found.
                if (telManager != null && telManager.getSimState() > 1) {
                    isMobile = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("","");
        }
        return isMobile;
    }
    public static Context ctx() {
        return mCtx;
    }
    public static Resources res() {
        return mCtx.getResources();
    }
    /**
     * Joins the arguments in order with no separator; for example "a", "b" gives "ab", and no
     * arguments give an empty string.
     */
    public static String toSer(String... str) {
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        for (String s :str) {
            sb.append(s);
        }
        return sb.toString();
    }
    /**
     * Fixed at startup from the default locale; later locale changes are not seen.
     */
    public static boolean isCN() {
        return isCN;
    }
    public static boolean useExtensionRenderers() {
        return false;
    }
    /**
     * Wraps the HTTP factory in a DefaultDataSourceFactory, which needs mCtx, so it must be called
     * after onCreate.
     */
    public static DataSource.Factory buildDataSourceFactory(TransferListener listener) {
        return new DefaultDataSourceFactory(mCtx, listener,
                buildHttpDataSourceFactory(listener));
    }
    /**
     * Uses the user agent built in onCreate.
     */
    public static HttpDataSource.Factory buildHttpDataSourceFactory(TransferListener l) {
        return new DefaultHttpDataSourceFactory(userAgent, l);
    }
    public static Boolean getTranslateOpen() {
        return translateIsOpen;
    }
    public static void setTranslateOpen(Boolean open) {
        translateIsOpen = open;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mCtx = this;
        // The user agent is built from the application name, so HTTP requests identify the app.
        userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        // True for any language code containing "zh".
        isCN = Locale.getDefault().getLanguage().contains("zh");
        AppAdapter.getInstance().init(this);
    }
    //region toast helper方法
    public static void showToast(String text, int gravity, int xOffset, int yOffset, int duration) {
        View v = LayoutInflater.from(ctx()).inflate(R.layout.toast_layout, null);
        TextView textView = v.findViewById(R.id.toast_text);
        textView.setText(text);
        Toast toast = new Toast(ctx());
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        toast.setView(v);
        toast.show();
    }
    /**
     * Same as the five-argument form with a short duration.
     */
    public static void showToast(String text, int gravity, int xOffset, int yOffset) {
        showToast(text, gravity, xOffset, yOffset, Toast.LENGTH_SHORT);
    }
    /**
     * Shows the text near the top centre, offset down by the show_toast_yOffset dimension, for a
     * short duration.
     */
    public static void showToast(String text) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.toast_layout, null);
        TextView textView = v.findViewById(R.id.toast_text);
        textView.setText(text);
        Toast toast = new Toast(mCtx);
        float yOffset = res().getDimension(R.dimen.show_toast_yOffset);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) yOffset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }
    /**
     * Shows any caller-supplied layout as is; no text is set, so the layout carries its own
     * content.
     */
    public static void showToast(Context ctx, int layoutResID, int gravity, int xOffset, int yOffset, int duration) {
        View v = LayoutInflater.from(ctx)
                .inflate(layoutResID, null);
        Toast toast = new Toast(ctx);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        toast.setView(v);
        toast.show();
    }
    //endregion
}
