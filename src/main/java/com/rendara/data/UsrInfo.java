/*
 * Keeps one process-wide account record. The id and password persist in their own preferences
 * file, and the ip and address come from AppAdapter. Everything else (token, server code, message,
 * expiry, flags, server time) lives only in memory until reset or release. Login code fills the
 * record through the setters, readUserInfo restores the stored part, and writeUserInfo saves the
 * id and password. tokenExpired compares the expiry inside the token with a clock that uses server
 * time only once setSysTime has given a positive value. Device identity (serial, MAC) is read
 * lazily and cached.
 */
package com.rendara.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.luckyhk.tv.R;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.DevUtils;

import java.net.NetworkInterface;
import java.util.Locale;

/**
 * Account state: the stored id and password, and what the last login answer said (code,
 * message, token, expiry, pay/password flags). Written by login.data.LoginParser.
 */
public final class UsrInfo {
    private static final String PREFS_NAME = "usr_info";
    private static final String KEY_ID = "usr_id";
    private static final String KEY_PS = "usr_ps";
    /**
     * The single instance: created by Ins and dropped by release.
     */
    private static UsrInfo ins;

    /**
     * The id, password and token start as "", and their setters turn null into "", so those
     * getters never return null.
     */
    private String usrID = "";
    private String usrPS = "";
    /**
     * Filled on first use by their getters and left alone by reset, since they describe the device
     * rather than the account.
     */
    private String usrSN;
    private String usrMAC;
    private String usrTOKEN = "";
    private String msgStr = "";
    private String ipStr = "";
    private String addStr = "";
    // days of service left, as a number string
    private String expire = "0";
    /**
     * Stays -1 until a login answer sets a server code.
     */
    private int serCode = -1;
    private boolean needPS;
    private boolean needPay;
    private long expireTimeStamp;
    // login reference time (later of device and server clocks) and the uptime it was taken at
    private long sysTime;
    private long sysTimeAt;

    /**
     * Double-checked creation: the lock is taken only while no instance exists.
     */
    public static UsrInfo Ins() {
        if (ins == null) {
            synchronized (UsrInfo.class) {
                if (ins == null) {
                    ins = new UsrInfo();
                }
            }
        }
        return ins;
    }

    private UsrInfo() {
    }

    public String getUsrID() {
        return usrID;
    }

    public String getUsrPS() {
        return usrPS;
    }

    public String getUsrSN() {
        // A non-null serial is cached, while a null result is fetched again on the next call.
        if (usrSN == null) {
            usrSN = DevUtils.getSerialNumber();
        }
        return usrSN;
    }

    /** The ethernet MAC, else the wifi one, as "AA:BB:CC:DD:EE:FF"; "" when neither is known. */
    public String getUsrMAC() {
        // An empty result is not kept. While no MAC is known, every call probes eth0 and then
        // wlan0 again.
        if (TextUtils.isEmpty(usrMAC)) {
            usrMAC = readMac("eth0");
            if (TextUtils.isEmpty(usrMAC)) {
                usrMAC = readMac("wlan0");
            }
        }
        return usrMAC;
    }

    /**
     * Reads one interface's hardware address. A missing interface, a null or empty address, or any
     * exception gives "".
     */
    private static String readMac(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // b & 0xff keeps bytes above 0x7F positive, so 0xAB prints as AB. Each byte gives
                // two upper-case hex digits, and the digits are joined by colons.
                sb.append(String.format(Locale.US, "%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getUsrTOKEN() {
        return usrTOKEN;
    }

    public String getMsgStr() {
        return msgStr;
    }

    public String getIpStr() {
        return ipStr;
    }

    public String getAddStr() {
        return addStr;
    }

    public int getSerCode() {
        return serCode;
    }

    public String getExpire() {
        return expire;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public boolean isNeedPS() {
        return needPS;
    }

    public long getExpireTimeStamp() {
        return expireTimeStamp;
    }

    /**
     * The token "a-&lt;expirySec&gt;-c-d-e" has expired once its expiry is not after the login
     * reference time moved on by the time since login (or the device clock, if later). No token,
     * or one not in that form, counts as expired.
     */
    public boolean tokenExpired() {
        String token = usrTOKEN;
        if (TextUtils.isEmpty(token)) {
            return true;
        }
        // The expiry is the second of exactly five dash-separated fields. Tokens with more or
        // fewer dashes count as expired.
        String[] arr = token.split("-");
        if (arr.length != 5) {
            return true;
        }
        long tokenTime;
        try {
            // Converts seconds to milliseconds so the value compares with the clocks below.
            tokenTime = Long.parseLong(arr[1]) * 1000;
        } catch (NumberFormatException e) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (sysTime > 0) {
            // elapsedRealtime is not affected by changes to the device clock, so server time plus
            // the uptime since setSysTime gives a clock the user can't set back. The later of the
            // two estimates wins. Example: sysTime is 990,000 ms, 5,000 ms have passed and the
            // device clock reads 900,000, so now is 995,000. An expiry field of 1000 gives
            // 1,000,000 ms, which leaves 5,000 ms, so the token has not expired.
            now = Math.max(now, sysTime + (SystemClock.elapsedRealtime() - sysTimeAt));
        }
        // Equal times count as expired.
        return tokenTime - now <= 0;
    }

    public void setUsrID(String usrID) {
        this.usrID = usrID == null ? "" : usrID;
    }

    public void setUsrPS(String usrPS) {
        this.usrPS = usrPS == null ? "" : usrPS;
    }

    public void setUsrTOKEN(String usrTOKEN) {
        this.usrTOKEN = usrTOKEN == null ? "" : usrTOKEN;
    }

    public void setMsgStr(String msgStr) {
        // Unlike the id, password and token setters, this setter and setExpire store null as
        // given.
        this.msgStr = msgStr;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setSerCode(int serCode) {
        this.serCode = serCode;
    }

    public void setNeedPS(boolean needPS) {
        this.needPS = needPS;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setExpireTimeStamp(long expireTimeStamp) {
        this.expireTimeStamp = expireTimeStamp;
    }

    /**
     * Records the uptime alongside the reference time so tokenExpired can move it forward. A value
     * of 0 or less makes tokenExpired use only the device clock.
     */
    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
        this.sysTimeAt = SystemClock.elapsedRealtime();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Loads the stored id and password, and the cached ip and address. */
    public void readUserInfo(Context context) {
        // Stored values replace whatever the instance held. Missing keys give "" for the id and
        // password.
        SharedPreferences sp = prefs(context);
        usrID = sp.getString(KEY_ID, "");
        usrPS = sp.getString(KEY_PS, "");
        // The ip and address live in AppAdapter under resource-string keys, so they read as ""
        // before AppAdapter.init.
        AppAdapter adapter = AppAdapter.getInstance();
        ipStr = adapter.getStr(context.getString(R.string.uip));
        addStr = adapter.getStr(context.getString(R.string.uaddr));
    }

    public void writeUserInfo(Context context) {
        // apply writes to disk in the background, while the in-memory values are already current.
        prefs(context).edit().putString(KEY_ID, usrID).putString(KEY_PS, usrPS).apply();
    }

    public void delUserInfo(Context context) {
        // Clears the whole usr_info file, id and password alike. The in-memory fields keep their
        // values until reset.
        prefs(context).edit().clear().apply();
    }

    /** Drops the cached ip and address of the old account. */
    public void clearOldUsrInfo(Context context) {
        // Removes both keys from AppAdapter and blanks the in-memory copies, so a later
        // readUserInfo also gives "".
        AppAdapter adapter = AppAdapter.getInstance();
        adapter.remove(context.getString(R.string.uip));
        adapter.remove(context.getString(R.string.uaddr));
        ipStr = "";
        addStr = "";
    }

    /** Forgets the account in memory (stored values stay). */
    public void reset() {
        // Every login-derived field returns to its initial value. Because sysTime becomes 0,
        // tokenExpired falls back to the device clock.
        usrID = "";
        usrPS = "";
        usrTOKEN = "";
        msgStr = "";
        ipStr = "";
        addStr = "";
        expire = "0";
        serCode = -1;
        needPS = false;
        needPay = false;
        expireTimeStamp = 0;
        sysTime = 0;
        sysTimeAt = 0;
    }

    /** Forgets the instance; the next Ins() starts empty. */
    public void release() {
        // Callers that kept a reference still use the old object and its values.
        synchronized (UsrInfo.class) {
            ins = null;
        }
    }

    @Override
    public String toString() {
        // The output leaves out the password, token, serial and MAC.
        return "UsrInfo{id=" + usrID + ", code=" + serCode + ", msg=" + msgStr + ", expire=" + expire
                + ", expireTimeStamp=" + expireTimeStamp + ", needPS=" + needPS + ", needPay=" + needPay
                + ", ip=" + ipStr + ", addr=" + addStr + "}";
    }
}
