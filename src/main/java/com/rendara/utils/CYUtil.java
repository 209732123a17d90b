/*
 * Empties the app's cache folder depth first: delete clears each child's contents before the child
 * itself. The top call passes self=false, so the cache folder remains while everything inside it
 * goes.
 */
package com.rendara.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears what the app cached for the signed-in account (files in its cache folder) when the
 * server drops the account.
 */
public final class CYUtil {
    private CYUtil() {
    }

    public static void clear(Context context) {
        delete(context.getCacheDir(), false);
    }

    private static void delete(File f, boolean self) {
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion
        // there.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c, true);
            }
        }
        if (self) {
            // File.delete succeeds on a folder only once it is empty, which is why children go
            // first. A failed delete is ignored.
            f.delete();
        }
    }
}
