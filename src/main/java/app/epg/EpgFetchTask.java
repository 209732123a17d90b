/*
 * Produces the programme list for one channel and date. It first checks a two-level cache on the
 * owning PlaybackLoader, keyed by channel and then by date, and falls back to an HTTP fetch. It
 * then translates the titles into the current language. PlaybackLoader.loadEpg runs it on the io
 * scheduler and disposes the previous run first. Titles are first looked up in a local greenDAO
 * table; titles missing there are sent in batches to GoogleTranslationer, and the results are
 * mapped back by original title. Unless disposed first, the emitter always receives one list,
 * which is empty when the channel or date is empty or nothing was loaded.
 */
package app.epg;

import android.content.Context;
import android.text.TextUtils;

import language.LanguageUtils;
import app.vod.sync.AppSession;

import com.vallarex.playback.EpgObj;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.googletranslationer.db.GoogleTranslationer;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.googletranslationer.db.datas.TranslationEntry;
import com.googletranslationer.db.utils.TransUtils;
import com.rendara.utils.HostUtil;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.utils.AppMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * EPG 获取任务
 * 1. 负责获取指定频道、日期的EPG信息
 * 2. 负责对节目名称进行标题翻译工作
 */
public final class EpgFetchTask implements io.reactivex.ObservableOnSubscribe {

    public final PlaybackLoader owner;
    public final String channelName;
    public final String dateKey;
    public final Context context;

    public EpgFetchTask(PlaybackLoader owner, String channelName, String dateKey, Context context) {
        this.owner = owner;
        this.channelName = channelName;
        this.dateKey = dateKey;
        this.context = context;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        final PlaybackLoader loader = owner;
        List<EpgObj> list = null;
        final String channelName = this.channelName;
        if (!TextUtils.isEmpty(channelName)) {

            final String dateKey = this.dateKey;
            if (!TextUtils.isEmpty(dateKey)) {
                // epgCache is created in ChalTask case 0 and is used here without a null check, so
                // that case must have run first.
                final androidx.collection.ArrayMap<String, androidx.collection.ArrayMap<String, List<EpgObj>>> cache = loader.epgCache;
                androidx.collection.ArrayMap<String, List<EpgObj>> hashMapCompat = cache.getOrDefault(channelName, null);
                // The inner map is registered even when the fetch below yields nothing, so the
                // channel key stays in the cache with no date entries.
                if (hashMapCompat == null) {
                    hashMapCompat = new androidx.collection.ArrayMap<>();
                    loader.epgCache.put(channelName, hashMapCompat);
                }

                List<EpgObj> epgObjs = hashMapCompat.getOrDefault(dateKey, null);
                if (epgObjs == null) {

                    final Context context = this.context;
                    final Object[] args = new Object[]{HostUtil.Ins().getCurDataHost(), channelName, dateKey};
                    final String url = context.getString(R.string.playback_epg_url_fmt, args);
                    final String jsonStr = OKHttpUtils.getIns().getJsonUrlStr(url, AppSession.getInstance().getHeaders(context, false), null);

                    //缓存在SD卡
                    Utils.saveDataToSD(AppMain.ctx(), dateKey + "_list.txt", jsonStr);

                    if (!TextUtils.isEmpty(jsonStr)) {

                        list = new ArrayList<>();

                        final JsonObject jsonObject = JsonHelper.getAsObject(jsonStr);
                        final JsonArray jsonArr = JsonHelper.getAsArray(jsonObject, "list");
                        final int jsonArrLn = jsonArr == null ? 0 : jsonArr.size();
                        for (int i = 0; i < jsonArrLn; i++) {
                            final JsonObject objItem = jsonArr.get(i).getAsJsonObject();

                            String title = JsonHelper.getAsString(objItem, "title");
                            String st = JsonHelper.getAsString(objItem, "playtime");
                            String stt = JsonHelper.getAsString(objItem, "playtimes");

                            String et = JsonHelper.getAsString(objItem, "endtime");
                            String ett = JsonHelper.getAsString(objItem, "endtimes");
                            // An item needs all five fields; one missing value drops only that
                            // programme, not the whole list.
                            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(st) || TextUtils.isEmpty(stt) ||
                                    TextUtils.isEmpty(et) || TextUtils.isEmpty(ett)) continue;

                            EpgObj epgObj = new EpgObj();
                            epgObj.setTitle(title);
                            epgObj.setShowPlayTime(st);
                            epgObj.setPlayTimestamp(stt);
                            epgObj.setShowEndTime(et);
                            epgObj.setEndTimestamp(ett);
                            list.add(epgObj);
                        }

                        final int listLn = list.size();
                        if (listLn > 0) {
                            // 进行标题翻译
                            final String currentLC = LanguageUtils.getLanguageCode(context);
                            List<StringBuilder> nameChineseSBArr = new ArrayList<>(0);
                            List<StringBuilder> nameEnglishSBArr = new ArrayList<>(0);
                            StringBuilder nameChineseSBT = new StringBuilder();
                            StringBuilder nameEnglishSBT = new StringBuilder();
                            // One query object is reused for every title, with parameter 0 set to
                            // the title and parameter 1 set to the language code on each pass.
                            final org.greenrobot.greendao.query.Query<TranslationEntry> query = TranslationDBMgr.Ins().
                                    getTranslationEntryQuery("", "");
                            for (int i = 0; i < listLn; i++) {

                                // A batch is closed once it reaches 1500 characters. The check
                                // runs before the next title is appended, so a batch can exceed
                                // 1500 by one title and its newline: at 1490 characters, a
                                // 40-character title makes it 1531 before the next check closes
                                // it.
                                if (nameChineseSBT.length() >= 1500) {
                                    nameChineseSBArr.add(nameChineseSBT);
                                    nameChineseSBT = new StringBuilder();
                                }

                                if (nameEnglishSBT.length() >= 1500) {
                                    nameEnglishSBArr.add(nameEnglishSBT);
                                    nameEnglishSBT = new StringBuilder();
                                }

                                final EpgObj epgObj = list.get(i);
                                final String name = epgObj.getTitle();
                                query.setParameter(0, name);
                                query.setParameter(1, currentLC);
                                final TranslationEntry translationEntry = query.unique();
                                // Titles with no stored translation are queued. A title containing
                                // Chinese goes to the Chinese batches, otherwise one with
                                // lowercase letters goes to the English batches, and any other
                                // title stays as it is.
                                if (translationEntry == null) {
                                    if (TransUtils.isContainChinese(name)) {
                                        nameChineseSBT.append(name).append("\n");
                                    } else if (TransUtils.isContainLowerCase(name)) {
                                        nameEnglishSBT.append(name).append("\n");
                                    }
                                    continue;
                                }
                                //设置翻译后的内容
                                epgObj.setTitle(translationEntry.getTranslationText());
                            }

                            final int chineseSBTLn = nameChineseSBT.length();
                            final int englishSBTLn = nameEnglishSBT.length();
                            if (chineseSBTLn > 0) nameChineseSBArr.add(nameChineseSBT);//加入剩余的部分
                            if (englishSBTLn > 0) nameEnglishSBArr.add(nameEnglishSBT);

                            final int chineseArrLn = nameChineseSBArr.size();
                            final int englishArrLn = nameEnglishSBArr.size();
                            String resStr;
                            final String googleTransDefSrcLang = context.getString(R.string.google_translation_def_src_lang);

                            final androidx.collection.SimpleArrayMap<String, String> translationMap = new androidx.collection.ArrayMap<>();
                            final GoogleTranslationer translationer = GoogleTranslationer.Ins();
                            // Both batch sets use the same source language from resources, with
                            // the current language as the target, and are split on the newline
                            // that joined them. Results from all batches merge into one map keyed
                            // by original title; a batch that returns null adds nothing.
                            for (int i = 0; i < chineseArrLn; i++) {
                                resStr = nameChineseSBArr.get(i).toString();
                                Map<String, String> translationMapX = translationer.translation(resStr, googleTransDefSrcLang, currentLC, "\n");
                                if (translationMapX != null) {
                                    translationMap.putAll((androidx.collection.SimpleArrayMap) translationMapX);
                                }
                            }

                            for (int i = 0; i < englishArrLn; i++) {
                                resStr = nameEnglishSBArr.get(i).toString();
                                Map<String, String> translationMapX = translationer.translation(resStr, googleTransDefSrcLang, currentLC, "\n");
                                if (translationMapX != null) {
                                    translationMap.putAll((androidx.collection.SimpleArrayMap) translationMapX);
                                }
                            }

                            if (!translationMap.isEmpty()) {

                                // This second pass looks each current title up in the merged map
                                // and skips empty results. Titles already replaced from the
                                // database keep their database text unless that text is itself a
                                // key.
                                for (int i = 0; i < listLn; i++) {
                                    final EpgObj epgObj = list.get(i);
                                    String name = epgObj.getTitle();
                                    final String translationName = translationMap.getOrDefault(name, null);
                                    if (TextUtils.isEmpty(translationName))
                                        continue;
                                    epgObj.setTitle(translationName);
                                }
                            }
                        }

                    }

                    // Only a non-empty list is cached, so a failed fetch or an empty programme
                    // list is fetched again on the next request for the same channel and date.
                    if (list != null && !list.isEmpty()) {
                        hashMapCompat.put(dateKey, list);
                    }

                    epgObjs = list;
                }

                //发射数据
                if (!emitter.isDisposed()) {
                    // A null result becomes a new empty list, so subscribers never receive null
                    // from this path.
                    if (epgObjs == null) {
                        epgObjs = new ArrayList<>();
                    }
                    emitter.onNext(epgObjs);
                    emitter.onComplete();
                }
                return;
            }
        }

        //发射数据
        if (!emitter.isDisposed()) {
            emitter.onNext(new ArrayList<>());
            emitter.onComplete();
        }
    }
}
