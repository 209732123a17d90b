/*
 * Coordinates background loading for the live screen. One task fetches a channel's programme guide
 * and sends it grouped by day; another resolves a page URL into an HLS stream URL. Both report
 * back through a Handler with numeric message codes. Holder keeps one shared instance, and the
 * static fields hold screen-wide state such as cached channel lists and the current channel.
 * loadForeshow cancels the previous foreshow Future before submitting a new one, and cancelTasks
 * cancels and drops the held M3U8 Future and task.
 */
package app.epg;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import app.epg.cache.EpgCache;
import app.epg.parser.EpgParser;
import language.LanguageUtils;
import app.vod.sync.AppSession;

import com.vallarex.live.Chal;
import com.vallarex.live.EpgObj;
import com.vallarex.live.Kind;
import com.vallarex.live.SamedayEpgBean;
import com.rendara.utils.HostUtil;
import com.rendara.utils.MLog;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.renbevia.live.LiveAct;
import com.utils.AppMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Future;

/**
 * 直播预告管理器 (ForeshowLoader)
 * 1. 负责加载频道预告操作
 * 2. 负责获取M3U8播放列表
 */
public final class ForeshowLoader {

    /**
     * The nested holder creates INSTANCE when Holder is first used, which gives one shared
     * ForeshowLoader.
     */
    public static final class Holder {
        public static final ForeshowLoader INSTANCE = new ForeshowLoader();
    }

    public static ArrayList<Kind> kinds;
    public static int pageIndex = 0;
    public static int selectedDay = 0;
    public static int selectedIndex = 0;
    public static int currentDay = 0;
    public static int pageCount = 0;
    public static int currentPage;
    public static int currentWeek;

    public static androidx.collection.ArrayMap<String, ArrayList<Chal>> chalCache;
    public static Chal currentChal;
    public Future<?> foreshowFuture;
    public M3u8Task m3u8Task;
    public Future<?> m3u8Future;
    public io.reactivex.disposables.Disposable pendingTask;

    /**
     * 设置控件是否可获取焦点，并按需请求焦点
     */
    public static void setViewFocus(View view, boolean focusable, boolean requestFocus) {
        if (view == null) {
            return;
        }
        view.setFocusable(focusable);
        if (focusable && requestFocus) {
            view.requestFocus();
        }
    }

    /**
     * 取消M3U8任务
     */
    public void cancelTasks() {
        final Future<?> m3u8 = m3u8Future;
        if (m3u8 != null) {
            // cancel(true) interrupts a running task. Clearing the M3u8Task as well empties its
            // url and handler fields.
            m3u8.cancel(true);
            m3u8Future = null;
        }
        final M3u8Task m3u8Task = this.m3u8Task;
        if (m3u8Task != null) {
            m3u8Task.clear();
            this.m3u8Task = null;
        }
    }

    /**
     * 获取指定日期的预告信息
     * @param context 上下文
     * @param name 频道名称
     * @param date 日期
     * @param handler UI线程处理器
     */
    public void loadForeshow(Context context, String name, String date, LiveAct.MessageHandler handler) {
        // Only one foreshow fetch is tracked. A pending one is cancelled with interruption, then
        // the new task is submitted to the AppSession executor and stored.
        final Future<?> f = foreshowFuture;
        if (f != null) {
            f.cancel(true);
            foreshowFuture = null;
        }
        final Future<?> future = AppSession.getInstance().submit(new ForeshowTask(context, name, date, handler));
        foreshowFuture = future;
    }

    public static final class M3u8Task implements Runnable {

        public String url;
        public Handler handler;

        public void clear() {
            url = null;
            handler = null;
        }

        public M3u8Task(LiveAct.MessageHandler handler, String url) {
            this.url = url;
            this.handler = handler;
        }

        @Override
        public void run() {

            try {

                String jsonStr = null;
                String playListStr = null;
                int t = 0;
                try {
                    // The loop makes up to four requests. It stops on a non-empty reply; otherwise
                    // t++ < 3 allows a retry while t is 0, 1 and 2.
                    do {
                        jsonStr = OKHttpUtils.getIns().getUrlStr(url);
                    } while (TextUtils.isEmpty(jsonStr) && t++ < 3);

                    if (TextUtils.isEmpty(jsonStr)) return;

                    final int ind3 = jsonStr.indexOf("hlsManifestUrl");
                    jsonStr = jsonStr.substring(ind3, jsonStr.indexOf("m3u8") + 4);
                    final int ind4 = jsonStr.indexOf("https");
                    jsonStr = jsonStr.substring(ind4);
                    playListStr = jsonStr.replaceAll("\\\\", "");

                    MLog.d("LiveHelper", "playListStr = " + playListStr);
                    // 重试计数沿用上一次请求的次数
                    do {
                        // If the first fetch needed two attempts, t is 1 here, so this loop allows
                        // at most three requests.
                        jsonStr = OKHttpUtils.getIns().getUrlStr(playListStr);
                    } while (TextUtils.isEmpty(jsonStr) && t++ < 3);

                    Utils.saveDataToSD(AppMain.ctx(), "youtube.m3u8", jsonStr);

                    // The reply is read as an HLS master playlist. Each #EXT-X-STREAM-INF line
                    // yields a resolution, and the next non-empty line is taken as that variant's
                    // URL. A blank line drops a resolution still waiting for its URL.
                    final String[] strArr = jsonStr.split("\n");
                    final int ln = strArr.length;
                    final ArrayList<String> arr1 = new ArrayList<>(ln);
                    final ArrayList<String> arr2 = new ArrayList<>(ln);

                    boolean need = false;
                    String tmp;
                    String resStr = null;
                    String needUrl = null;

                    for (int i = 0; i < ln; i++) {
                        tmp = strArr[i];
                        if (TextUtils.isEmpty(tmp)) {
                            need = false;
                            resStr = null;
                            continue;
                        }

                        final int tmpLn = tmp.length();
                        if (tmp.startsWith("#EXT-X-STREAM-INF")) {

                            // RESOLUTION= is 11 characters long, so t points just past it. The
                            // value runs to the next comma or the end of the line:
                            // RESOLUTION=1280x720,CODECS=... gives 1280x720.
                            t = tmp.indexOf("RESOLUTION=") + 11;
                            if (t < tmpLn) {
                                tmp = tmp.substring(t);
                                t = tmp.indexOf(",");
                                if (t < 0) t = tmp.length();
                                if (t <= tmp.length()) {
                                    tmp = tmp.substring(0, t);
                                    resStr = tmp.trim();
                                }
                            }
                            need = true;

                        } else if (need && !TextUtils.isEmpty(resStr)) {
                            arr1.add(resStr);
                            arr2.add(tmp.trim());
                            // The first variant whose resolution ends in 720 is chosen at once and
                            // the scan stops; arr1 collects the resolutions alongside arr2's URLs.
                            if (resStr.endsWith("720")) {
                                needUrl = tmp;
                                break;
                            }
                            need = false;
                            resStr = null;
                        }
                    }

                    // Without a 720 variant, the last listed variant URL is used; with no variants
                    // at all, the manifest URL itself is sent.
                    if (TextUtils.isEmpty(needUrl)) {
                        final int n = arr2.size();
                        needUrl = n > 0 ? arr2.get(n - 1) : playListStr;
                    }

                    // The chosen URL goes to the handler as message 12. Any exception above skips
                    // this step and only prints its stack trace.
                    Utils.sendMsg(handler, needUrl, 12);
                    Thread.sleep(1L);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } finally {
                clear();
            }
        }
    }

    /**
     * The class is not static, so each task holds its ForeshowLoader. Its context, name and date
     * are cleared once run ends, while the final handler is kept.
     */
    public final class ForeshowTask implements Runnable {

        public final Handler handler;
        public Context context;
        public String name;
        public String date;

        public void clear() {
            context = null;
            name = null;
            date = null;
        }

        public ForeshowTask(Context context, String name, String date, LiveAct.MessageHandler handler) {
            this.context = context;
            this.name = name;
            this.date = date;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {

                final Handler handler = this.handler;
                try {

                    String datas;
                    final EpgCache epgCache = EpgCache.getInstance();
                    // A fetched guide is stored in SharedPreferences named <name>_list.txt, with
                    // the date under time and the body under datas. When LanguageUtils reports
                    // that name as cached, the stored body is read back instead; an absent entry
                    // yields an empty body, which skips parsing.
                    if (!LanguageUtils.isCached(String.format("%s_list.txt", name))) {

                        final String epgUrl = String.format("%s/dvr/mt9txb8x/epg/%s/%s.json", HostUtil.Ins().getCurDataHost(), name, date);
                        datas = OKHttpUtils.getIns().getJsonUrlStr(epgUrl, AppSession.getInstance().getHeaders(AppMain.ctx(), false), null);

                        final android.content.SharedPreferences s = AppMain.ctx().getSharedPreferences(String.format("%s_list.txt", name), Context.MODE_PRIVATE);
                        s.edit().putString("time", date).apply();
                        s.edit().putString("datas", datas).apply();

                    } else {
                        datas = AppMain.ctx().getSharedPreferences(String.format("%s_list.txt", name), Context.MODE_PRIVATE).getString("datas", "");
                    }

                    if (!TextUtils.isEmpty(datas)) {

                        //解析数据
                        final EpgParser mParser = new EpgParser(name);
                        mParser.parse(datas);

                        final SparseArray<EpgObj> sparseArray = mParser.epgs;
                        final ArrayList<EpgObj> arr = new ArrayList<>();

                        ArrayList<SamedayEpgBean> allList = new ArrayList<>();
                        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        for (int i = 0; i < sparseArray.size(); i++) {
                            arr.add(sparseArray.valueAt(i));
                        }

                        // Every parsed programme, in the SparseArray's key order, is saved to
                        // EpgCache before the programmes that have ended are filtered out below.
                        epgCache.saveEpgs(arr);

                        //去除不符合的
                        final long now = System.currentTimeMillis() / 1000L;
                        for (EpgObj epgObj : arr) {
                            //过滤掉小于当前时间戳的数据
                            if (now > epgObj.getEndTimestamp()) continue;
                            SamedayEpgBean samedayEpgBean = new SamedayEpgBean();
                            samedayEpgBean.setSameDay(format.format(new Date(epgObj.getPlayTimestamp() * 1000L)));

                            // Programmes are grouped by start day as yyyy-MM-dd through contains
                            // and indexOf, so grouping relies on SamedayEpgBean equality. Groups
                            // keep the order in which each day first appears.
                            if (allList.contains(samedayEpgBean)) {
                                samedayEpgBean = allList.get(allList.indexOf(samedayEpgBean));
                                samedayEpgBean.setEpgList(epgObj);
                            } else {
                                samedayEpgBean.setEpgList(epgObj);
                                allList.add(samedayEpgBean);

                            }
                        }

                        final Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList(context.getString(R.string.foreshow_datas), allList);
                        // The grouped days go to the handler as message 13, in a Bundle keyed by
                        // the foreshow_datas string.
                        Utils.sendMsg(handler, bundle, 13);
                    }
                    Thread.sleep(1L);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while fetching or parsing sends message 1 instead of the
                    // guide.
                    Utils.sendMsg(handler, 1);
                }
            } finally {
                clear();
            }
        }
    }
}
