/*
 * Turns a login server reply into app state. parseLogin resets the parser, then rejects empty
 * input and HTML error pages. It then reads the JSON: notice text, background image URLs, update
 * candidates for this app and configured packages, client credentials, token expiry and server
 * hosts, writing them to AppAdapter storage and the UsrInfo singleton. Every path of parseLogin
 * ends in applyResult, which maps the response code to a success, pay-required or
 * password-required state and persists credentials. Callers read the outcome through the getters
 * afterwards; flags and the update list are rebuilt on every call.
 */
package login.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luckyhk.tv.R;
import com.rendara.data.Dev;
import com.rendara.data.UpdateApp;
import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.CYUtil;
import com.rendara.utils.HostUtil;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.MLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import androidx.collection.ArrayMap;

/**
 * 登录结果解析
 *
 */

public final class LoginParser {

    public final Context context;
    public final AppAdapter appAdapter;
    public final SimpleDateFormat dateFormat;
    /**
     * Filled by parseLogin with packages that have a newer server version; getUpdateApps hands out
     * this same list, so a later parse or reset clears what callers hold.
     */
    public final ArrayList<UpdateApp> updateApps;

    /**
     * Stays -1 when the failure is local (empty reply, HTML page or unparsable JSON); otherwise it
     * is the server's code field.
     */
    public int code = -1;
    public String msg;
    public String usrId;
    public String usrPs;
    /**
     * After reset this holds the notice text already in storage, so saveNotice can tell whether
     * the server sent something different.
     */
    public String notice;
    public long noticeTime;
    /**
     * Milliseconds from the reference time until two minutes before the token expires, computed in
     * parseLogin; zero when the reply carries no usable token.
     */
    public long expireDelay;
    public boolean imgChanged;
    public boolean noticeChanged;
    public boolean needPs;
    public boolean needPay;

    public LoginParser(Context context, String usrId, String usrPs) {
        this.context = context;
        appAdapter = AppAdapter.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        updateApps = new ArrayList<>();
        // reset needs context and appAdapter already assigned because it loads the stored notice
        // through them; it leaves usrId and usrPs alone, so the given credentials survive.
        reset();
        this.usrId = usrId;
        this.usrPs = usrPs;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getExpireDelay() {
        return expireDelay;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public String getNotice() {
        return notice;
    }

    public ArrayList<UpdateApp> getUpdateApps() {
        return updateApps;
    }

    public String getPassword() {
        return usrPs;
    }

    /**
     * Stores the notice and its time in milliseconds when they differ from the current values; an
     * empty text removes the stored notice and saves time 0. reset sets noticeTime to -1 and
     * parsed times are multiples of 1000, so the first call after reset always sees a differing
     * time and marks the notice changed. txt must be non-null because equals is called on it.
     */
    public void saveNotice(long time, String txt) {
        String textTag = context.getString(R.string.notice_text);
        String timeTag = context.getString(R.string.notice_duration);
        if (TextUtils.isEmpty(notice) || !txt.equals(notice) || noticeTime != time) {
            noticeChanged = true;
            notice = txt;
        }
        if (noticeChanged) {
            if (TextUtils.isEmpty(notice)) {
                appAdapter.remove(textTag);
                noticeTime = 0;
            } else {
                appAdapter.saveStr(textTag, notice);
                noticeTime = time;
            }
            // The time is written on both branches, so the stored duration is 0 whenever the text
            // was removed.
            appAdapter.saveLong(timeTag, noticeTime);
        }
    }

    /**
     * 将解析后的数据进行组装与保存. 返回true-解析成功，false-解析失败
     */
    public boolean applyResult() {
        // Message and code go into the UsrInfo singleton first, whatever the outcome.
        UsrInfo usrInfo = UsrInfo.Ins();
        usrInfo.setMsgStr(msg);
        usrInfo.setSerCode(code);
        boolean ret = true;
        // Codes 0, 10012, 10017 and 10020 count as success; 10016 marks payment required; 1003 and
        // 10015 wipe stored user data, require the password again and blank usrId and usrPs. Any
        // other code, including the local -1, fails with both flags cleared. Example: code 10016
        // returns false with needPay true and needPS false.
        switch (code) {
            case 0:
            case 10012:
            case 10017:
            case 10020:
                usrInfo.setNeedPay(false);
                usrInfo.setNeedPS(false);
                break;
            case 10016:
                usrInfo.setNeedPay(true);
                usrInfo.setNeedPS(false);
                needPay = true;
                ret = false;
                break;
            case 1003:
            case 10015:
                usrInfo.setNeedPay(false);
                // The cleanup calls run before setNeedPS(true), so that flag is the last change
                // before writeUserInfo below; blanking the credentials also keeps them from being
                // written back.
                CYUtil.clear(context);
                usrInfo.clearOldUsrInfo(context);
                usrInfo.reset();
                usrInfo.delUserInfo(context);
                usrInfo.readUserInfo(context);
                usrInfo.setNeedPS(true);
                needPs = true;
                usrId = usrPs = "";
                ret = false;
                break;
            default:
                usrInfo.setNeedPay(false);
                usrInfo.setNeedPS(false);
                ret = false;
                break;
        }
        // For any device type other than this constant, credentials are copied only when both are
        // non-empty, and writeUserInfo then runs whether or not they were copied.
        if (Dev.Ins().getDevType() != 17177171) {
            if (!TextUtils.isEmpty(usrId) && !TextUtils.isEmpty(usrPs)) {
                usrInfo.setUsrID(usrId);
                usrInfo.setUsrPS(usrPs);
            }
            usrInfo.writeUserInfo(context);
        }
        return ret;
    }

    public boolean isImgChanged() {
        return imgChanged;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public boolean isNeedPs() {
        return needPs;
    }

    public boolean isNoticeChanged() {
        return noticeChanged;
    }

    /**
     * 解析登录信息. 返回true-解析成功，false-解析失败
     */
    public boolean parseLogin(String json, String channel) {
        // reset clears flags, code, msg and the update list, so nothing from an earlier reply
        // leaks into this result.
        reset();
        if (TextUtils.isEmpty(json)) {
            msg = "JNULL";
            code = -1;
            return applyResult();
        }
        // The 13 added is the length of "<head><title>", so idx0 points at the title text.
        // Example: "<html><head><title>502</title></head>" gives idx0 = 19 and idx2 = 22, so msg
        // becomes "502".
        int idx0 = json.indexOf("<head><title>") + 13;
        int idx2 = json.indexOf("</title></head>");
        JsonObject jsonObj = null;
        if (idx0 > 0 && (idx2 - idx0) > 0) {
            msg = json.substring(idx0, idx2);
            code = -1;
            return applyResult();
        } else {
            try {
                // A reply that is not valid JSON, or whose top level is not an object, throws here
                // and leaves jsonObj null, which yields msg "JFmtErr".
                jsonObj = JsonParser.parseString(json).getAsJsonObject();
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e("b", "LoginParser parse: " + e.getMessage());
            }
        }
        if (null == jsonObj) {
            msg = "JFmtErr";
            code = -1;
            return applyResult();
        }

        code = JsonHelper.getAsInt(jsonObj, "code");
        msg = JsonHelper.getAsString(jsonObj, "msg");
        String tmp;
        JsonObject data = JsonHelper.getAsObject(jsonObj, "data");
        if (null != data) {
            JsonObject app = JsonHelper.getAsObject(data, "app");

            if (null != app) {
                // The contact value is saved whenever an app object is present, ahead of the
                // channel check that guards the notice and image blocks.
                appAdapter.saveStr(context.getString(R.string.contact_key), JsonHelper.getAsString(app, "contact"));
            }

            // Notice and image handling is skipped only for channel "1-1-2"; a null or empty
            // channel is processed.
            if (null != app && (TextUtils.isEmpty(channel) || !channel.equals("1-1-2"))) {
                // The device content tag picks which array under notice and img applies to this
                // device.
                tmp = Dev.Ins().getContentTag();
                JsonObject notice = JsonHelper.getAsObject(app, "notice");
                // A missing notice object, an empty array or an empty first txt all pass an empty
                // text, which removes the stored notice.
                if (null == notice) {
                    saveNotice(0, "");
                } else {
                    JsonArray jsonArr = JsonHelper.getAsArray(notice, tmp);
                    int count = jsonArr == null ? 0 : jsonArr.size();
                    if (count <= 0) {
                        saveNotice(0, "");
                    } else {
                        // Only the first notice item is used.
                        JsonObject item = jsonArr.get(0).getAsJsonObject();
                        String txt = JsonHelper.getAsString(item, "txt");
                        if (TextUtils.isEmpty(txt)) {
                            saveNotice(0, "");
                        } else {
                            String times = JsonHelper.getAsString(item, "time");
                            long d;
                            long time;
                            try {
                                // The server time is in seconds and is kept in milliseconds: "60"
                                // becomes 60000. A missing or non-numeric value gives 0.
                                d = Long.parseLong(times);
                                time = d * 1000;
                            } catch (Exception ignore) {
                                time = 0;
                            }
                            saveNotice(time, txt);
                        }
                    }
                }
            }

            if (null != app && (TextUtils.isEmpty(channel) || !channel.equals("1-1-2"))) {

                tmp = Dev.Ins().getContentTag();
                JsonObject img = JsonHelper.getAsObject(app, "img");
                if (null != img) {

                    JsonArray jsonArr = JsonHelper.getAsArray(img, tmp);
                    int count = jsonArr == null ? 0 : jsonArr.size();
                    if (count > 0) {
                        JsonElement elm;
                        // Previously cached image URLs, compared against the server list to decide
                        // whether anything new arrived.
                        List<String> urls = appAdapter.getSysImgUrls(context);

                        ArrayList<String> newImgs = new ArrayList<>(count);
                        String s;
                        int sysImgCount = urls == null ? 0 : urls.size();
                        // Empty entries and repeats are skipped, and imgChanged is set only by a
                        // URL absent from the cache, so removals alone keep the old cache. With
                        // cached [a, b], a server list [a, a] gives newImgs [a] and no write,
                        // while [c] sets imgChanged and caches [c].
                        for (int i = 0; i < count; i++) {
                            elm = jsonArr.get(i);
                            s = elm.getAsString();
                            if (TextUtils.isEmpty(s)) {
                                continue;
                            }
                            if (newImgs.indexOf(s) < 0) {
                                if (sysImgCount > 0 && urls.indexOf(s) >= 0) {

                                } else {
                                    imgChanged = true;
                                }
                                newImgs.add(s);
                            }
                        }
                        if (imgChanged) {
                            appAdapter.cacheSysImgUrls(context, newImgs);
                        }
                    }
                }
            }

            if (updateApps != null) {
                updateApps.clear();
                if (app != null) {

                    JsonArray jsonArr = JsonHelper.getAsArray(app, "upgrade");
                    int count = jsonArr == null ? 0 : jsonArr.size();
                    if (count != 0) {
                        JsonElement elm;
                        Resources res = context.getResources();
                        // Each configured entry has the form package-flag, and tips are matched to
                        // entries by index.
                        String[] apps = res.getStringArray(
                                R.array.key_need_check_update_packages);
                        String[] tips = res.getStringArray(R.array.key_need_check_update_tips);
                        String tip = res.getString(R.string.self_check_update_tips);
                        // count now holds the number of configured packages; the server array is
                        // walked later by its own size.
                        count = apps == null ? 0 : apps.length;
                        int tipCount = tips == null ? 0 : tips.length;
                        PackageManager pm = context.getPackageManager();
                        PackageInfo info = null;
                        ArrayMap<String, UpdateApp> map = new ArrayMap<>();
                        {
                            String packageName = context.getPackageName();
                            try {
                                info = pm.getPackageInfo(packageName, 0);
                                UpdateApp uapp = new UpdateApp();
                                uapp.setPackageName(packageName);
                                uapp.setVersion(info.versionCode);
                                uapp.setTips(tip);
                                map.put(packageName, uapp);
                            } catch (Exception ignore) {

                            }
                        }
                        String packageName;
                        String arr[];
                        for (int i = 0; i < count; i++) {
                            tmp = apps[i];
                            // The own package was added above, so it is skipped here along with
                            // empty entries.
                            if (TextUtils.isEmpty(tmp) || tmp.equals(context.getPackageName())) {
                                continue;
                            }
                            arr = tmp.split("-");
                            if (arr.length < 2) {
                                continue;
                            }
                            packageName = arr[0];
                            info = null;
                            int version = 0;
                            try {
                                info = pm.getPackageInfo(packageName, 0);
                                version = info.versionCode;
                            } catch (PackageManager.NameNotFoundException ignore) {

                            }

                            // Flag "0" adds the package whether installed or not, using version 0
                            // when absent; flag "1" adds it only when installed. So "x-1" is added
                            // only when x is installed.
                            if (arr[1].equals("0")

                                    || (arr[1].equals("1") && info != null)) {
                                UpdateApp uapp = new UpdateApp();
                                uapp.setPackageName(packageName);
                                uapp.setTips(i < tipCount ? tips[i] : tip);
                                uapp.setVersion(version);
                                MLog.d("b", "add packageName=" + packageName);
                                map.put(packageName, uapp);
                            }
                        }
                        // Server entries naming a candidate decide its fate: a version not above
                        // the recorded one removes it, and a higher one sets its download URL when
                        // given. Candidates the server does not mention stay in the map without a
                        // URL.
                        for (int i = 0; i < jsonArr.size(); i++) {
                            elm = jsonArr.get(i);
                            JsonObject item = elm.getAsJsonObject();

                            tmp = JsonHelper.getAsString(item, "packagename");

                            UpdateApp uapp = map.getOrDefault(tmp, null);
                            if (uapp != null) {
                                int version = 0;
                                String ver = JsonHelper.getAsString(item, "version");
                                try {
                                    // A missing or non-numeric version stays 0 and is compared
                                    // like any other value.
                                    version = Integer.parseInt(ver);
                                } catch (Exception ignore) {

                                }
                                if (version <= uapp.getVersion()) {
                                    map.remove(tmp);
                                } else {
                                    tmp = JsonHelper.getAsString(item, "url");
                                    if (!TextUtils.isEmpty(tmp)) {
                                        uapp.setUrl(tmp);
                                    }
                                }
                            }
                        }
                        // Remaining candidates are appended in ArrayMap's iteration order, not the
                        // order of the configured list.
                        for (Iterator<String> it = map.keySet().iterator();
                             it.hasNext(); ) {
                            tmp = it.next();
                            updateApps.add(map.getOrDefault(tmp, null));
                        }
                        MLog.d("b", "updateApps=" + updateApps);
                    }
                }
            }

            // Fallback self-update from the flat upgrade_version and upgrade_url fields, used only
            // when updateApps holds no entry equal to this bare package-name entry.
            if (app != null) {
                UpdateApp uapp = new UpdateApp();
                uapp.setPackageName(context.getPackageName());
                if (!updateApps.contains(uapp)) {
                    String ver = JsonHelper.getAsString(app, "upgrade_version");
                    String url = JsonHelper.getAsString(app, "upgrade_url");
                    String tip = JsonHelper.getAsString(app, "upgrade_notes");
                    // Both version and URL must be present; a non-numeric version or a failed
                    // package lookup silently adds nothing.
                    if (!TextUtils.isEmpty(ver)
                            && !TextUtils.isEmpty(url)) {
                        int version = 0;
                        try {
                            version = Integer.parseInt(ver);
                            PackageInfo info = context.getPackageManager().getPackageInfo(
                                    uapp.getPackageName(), 0);
                            uapp.setVersion(info.versionCode);
                            // Added only when the installed versionCode is lower than the
                            // advertised version; empty notes fall back to the default tip.
                            if (uapp.getVersion() < version) {
                                if (TextUtils.isEmpty(tip)) {
                                    tip = context.getString(R.string.self_check_update_tips);
                                }
                                uapp.setTips(tip);
                                uapp.setUrl(url);
                                updateApps.add(uapp);
                            }
                        } catch (Exception ignore) {

                        }
                    }
                }
            }

            JsonObject client = JsonHelper.getAsObject(data, "client");
            if (null != client) {
                String expire_time = JsonHelper.getAsString(client, "expire_time");
                String client_id = JsonHelper.getAsString(client, "client_id");
                String password = JsonHelper.getAsString(client, "password");
                String duration = JsonHelper.getAsString(client, "duration");
                String token = JsonHelper.getAsString(client, "token");
                long sysTime = JsonHelper.getAsLong(client, "time");
                UsrInfo usrInfo = UsrInfo.Ins();
                try {
                    // A missing or non-numeric expire_time stores 0 as the expiry timestamp.
                    long time = Long.parseLong(expire_time);
                    usrInfo.setExpireTimeStamp(time);
                } catch (Exception e) {
                    usrInfo.setExpireTimeStamp(0L);
                }
                // Server-issued id and password replace the constructor credentials only when
                // non-empty; applyResult then persists them.
                if (!TextUtils.isEmpty(client_id)) {
                    usrId = client_id;
                }
                if (!TextUtils.isEmpty(password)) {
                    this.usrPs = password;
                }
                if (!TextUtils.isEmpty(duration)) {
                    usrInfo.setExpire(duration);
                }
                if (TextUtils.isEmpty(token)) {
                    usrInfo.setUsrTOKEN("");
                } else {
                    usrInfo.setUsrTOKEN(token);
                    // Expiry math needs a non-zero server time and a token with exactly five
                    // dash-separated parts, whose second part is read as seconds; a non-numeric
                    // second part throws NumberFormatException out of parseLogin.
                    if (sysTime != 0) {
                        String arr[] = token.split("-");
                        if (arr.length == 5) {
                            Date serverD = new Date(sysTime * 1000);
                            long serverTime = serverD.getTime();
                            long systemTime = System.currentTimeMillis();
                            // The later of device clock and server time is the reference, so a
                            // device clock running behind cannot lengthen the remaining span.
                            long reference = Math.max(systemTime, serverTime);
                            Date tokenD;
                            long tokenTime;
                            long timeSpan;
                            tokenD = new Date(Long.parseLong(arr[1]) * 1000);
                            tokenTime = tokenD.getTime();
                            {
                                String tmp1 = dateFormat.format(tokenD);
                                String tmp2 = dateFormat.format(serverD);
                            }
                            // Example: a token time 600000 ms after the reference gives
                            // expireDelay 480000, two minutes early; a span of 90000 stays 90000,
                            // and a span of 0 or less sets needPs with a non-positive delay.
                            timeSpan = (tokenTime - reference);
                            expireDelay = timeSpan;
                            needPs = timeSpan <= 0;
                            if (!needPs) {
                                if (timeSpan > 120000L) {
                                    expireDelay = (timeSpan - 120000L);
                                }
                            }
                            usrInfo.setSysTime(reference);
                        }
                    }
                }
            }
            // The whole data object goes to HostUtil for server host handling, whether or not app
            // or client were present.
            HostUtil.Ins().handleServerHosts(context, data);
        }
        return applyResult();
    }

    /**
     * Clears per-reply state but keeps usrId and usrPs. noticeTime becomes -1 and notice is
     * reloaded from storage, which is what saveNotice compares against; an empty string is used
     * when appAdapter is absent.
     */
    public void reset() {
        if (null != updateApps) {
            updateApps.clear();
        }
        imgChanged = false;
        noticeChanged = false;
        needPs = false;
        needPay = false;
        code = -1;
        msg = null;
        noticeTime = -1;
        expireDelay = 0;
        notice = appAdapter == null ? "" : appAdapter.getStr(context.getString(R.string.notice_text));
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
