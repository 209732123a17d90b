/*
 * Keeps a duplicate-free list of app package names, shared through a lazily created singleton. reg
 * and regs add names, unReg removes one, reset empties the list, and release also drops the list
 * and the singleton. Changes are synchronized on the instance, but getRelativeApps returns the
 * list itself, which is null after release.
 */
package com.rendara.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RelativeAppHelper {

    private List<String>  relativeApps;

    private static RelativeAppHelper ins;

    /**
     * Public, so instances other than the one from Ins() can exist, each with its own list.
     */
    public RelativeAppHelper() {
        relativeApps = new ArrayList<>();
    }

    public static RelativeAppHelper Ins() {
        if (ins == null) {
            synchronized (RelativeAppHelper.class) {
                if (ins == null)
                    ins = new RelativeAppHelper();
            }
        }
        return ins;
    }

    /**
     * Empty names and calls after release() are ignored. Matching is exact and case-sensitive, so
     * "a.b" and "A.B" are both kept.
     */
    public synchronized void reg(String appPkg) {
        if (TextUtils.isEmpty(appPkg))
            return;
        if (relativeApps == null)
            return;
        if (!relativeApps.contains(appPkg)){
            relativeApps.add(appPkg);
        }
    }

    /**
     * Each element goes through reg, so empty names and repeats in the input are skipped; the
     * nested lock is reentrant.
     */
    public synchronized void regs(List<String> appPkgs){
        if (appPkgs == null || appPkgs.isEmpty())
            return ;
        for (String pkg : appPkgs){
            reg(pkg);
        }
    }

    public synchronized void unReg(String appPkg) {
        if (TextUtils.isEmpty(appPkg))
            return;
        if (relativeApps == null)
            return;
        relativeApps.remove(appPkg);
    }

    public synchronized void reset(){
        if (relativeApps != null)
            relativeApps.clear();
    }

    public synchronized void  release(){
        if (relativeApps != null) {
            relativeApps.clear();
            relativeApps = null;
        }
        ins = null;
    }

    public List<String> getRelativeApps() {
        return relativeApps;
    }
}
