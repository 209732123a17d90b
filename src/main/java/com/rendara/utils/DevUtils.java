/*
 * Reads a device serial for account identity, preferring the system property over the Build
 * constant.
 */
package com.rendara.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Device identity helpers.
 */
public final class DevUtils {
    private DevUtils() {
    }

    /**
     * The "ro.serialno" system property, else Build.SERIAL.
     */
    @SuppressLint("PrivateApi")
    public static String getSerialNumber() {
        String sn = null;
        try {
            // android.os.SystemProperties is a hidden class reached by reflection. Any failure
            // there leaves sn null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            sn = (String) get.invoke(null, "ro.serialno");
        } catch (Exception ignore) {
        }
        // An empty property value also falls back, so Build.SERIAL is used whenever the property
        // gives nothing.
        return TextUtils.isEmpty(sn) ? Build.SERIAL : sn;
    }
}
