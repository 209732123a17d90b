/*
 * Keeps one process-wide set of configuration values, filled in through setters and read back
 * through getters, all on the lazily created instance returned by Ins(). release() drops that
 * instance, so the next Ins() call builds a new one whose fields are back at Java defaults.
 * checkHardware joins Build.MODEL with four Utils lookups into one dash-separated hardware string
 * and reads the installed package's version name. It does this only while hardware is empty, so a
 * later call or an earlier setHardware keeps the existing value.
 */
package com.rendara.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.rendara.utils.Utils;

/**
 * 开发者配置参数
 */
public class Dev {

    /**
     * Shared instance; null until the first Ins() call and again after release().
     */
    private static Dev ins;

    /**
     * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building one.
     */
    public static Dev Ins() {
        if (ins == null) {
            synchronized (Dev.class) {
                if (ins == null) {
                    ins = new Dev();
                }
            }
        }
        return ins;
    }

    //开发者对应的appID
    private String appID;
    //开发者对应的appKey
    private String appKey;

    //渠道
    private String provider;

    //tag
    private String contentTag;

    //硬件信息
    private String hardware;

    //软件版本号
    private String verCode;

    //内部host
    private String innerHost;

    //Vod key
    private String vodKey;

    //Vod 对应的host地址
    private String vodApiPath;

    /**
     * 配置文件名
     */
    private String confFileName;

    //设备类型
    private int devType;

    /**
     * Stays false until setShowTips(true) is called; like every field, it starts at the Java
     * default on a fresh instance.
     */
    private boolean isShowTips;

    /**
     * Private so Ins() is the only way to get an instance.
     */
    private Dev() {
    }

    //获取硬件信息
    public void checkHardware(Context context) {
        // Any non-empty hardware value, whether from an earlier call or from setHardware, ends the
        // method here, so verCode is also not read again.
        if (!TextUtils.isEmpty(hardware))
            return;
        String cpu = Utils.getCpuName();
        String ram = Utils.getTotalMemory(context);
        String rom = Utils.getTotalDiskSpace(context);
        String ne = Utils.getNetHardwareFlag(context);
        // Example: with Build.MODEL "M1" and the four lookups giving "a", "b", "c" and "d",
        // hardware becomes "M1-a-b-c-d"; a null lookup appears as the text "null".
        hardware = String.format("%s-%s-%s-%s-%s", Build.MODEL,cpu,ram,rom,ne);
        // Stores the package's versionName, not its numeric versionCode, in verCode. If the
        // package lookup fails, verCode keeps its previous value, which is null on a fresh
        // instance.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info   = pm.getPackageInfo(context.getPackageName(), 0);
            verCode = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public void setInnerHost(String innerHost) {
        this.innerHost = innerHost;
    }

    public void setVodKey(String vodKey) {
        this.vodKey = vodKey;
    }

    public void setVodApiPath(String vodApiPath) {
        this.vodApiPath = vodApiPath;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setConfFileName(String confFileName) {
        this.confFileName = confFileName;
    }

    public void setShowTips(boolean showTips) {
        isShowTips = showTips;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getProvider() {
        return provider;
    }

    public String getContentTag() {
        return contentTag;
    }

    public String getHardware() {
        return hardware;
    }

    public String getInnerHost() {
        return innerHost;
    }

    public String getVodKey() {
        return vodKey;
    }

    public String getVodApiPath() {
        return vodApiPath;
    }

    public int getDevType() {
        return devType;
    }

    public String getConfFileName() {
        return confFileName;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    public String getVerCode() {
        return verCode;
    }

    /**
     * Only clears the static reference. Code still holding the old instance keeps reading its
     * values, while the next Ins() returns a new empty one.
     */
    public void release(){
        ins = null;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, appKey and vodKey included.
        return "Dev{" +
                "appID='" + appID + '\'' +
                ", appKey='" + appKey + '\'' +
                ", provider='" + provider + '\'' +
                ", contentTag='" + contentTag + '\'' +
                ", hardware='" + hardware + '\'' +
                ", verCode='" + verCode + '\'' +
                ", innerHost='" + innerHost + '\'' +
                ", vodKey='" + vodKey + '\'' +
                ", vodApiPath='" + vodApiPath + '\'' +
                ", confFileName='" + confFileName + '\'' +
                ", devType=" + devType +
                ", isShowTips=" + isShowTips +
                '}';
    }
}
