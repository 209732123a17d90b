/*
 * Runs one of two jobs when subscribed, picked by caseId: case 0 rebuilds a PlaybackLoader's
 * channel list and seven-day date strip from cached session data, and any other value handles a
 * recognised command for a MainActivity. target and payload are cast per case, so a caller must
 * pair caseId 0 with a PlaybackLoader and a Context, and other ids with a MainActivity and a
 * CmdDatas. Both paths complete the emitter unless it was disposed. Case 0 also emits true when
 * channels were loaded, and the loader's loading flag records that same result.
 */
package app.epg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.action.ActionLauncher;
import app.text.TextConverter;
import app.search.SearchPatterns;
import app.vod.handlers.VodDispatchHandler;
import app.vod.sync.AppSession;

import com.vallarex.playback.Chal;
import com.vallarex.playback.ChalDate;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.renbevia.MainActivity;
import com.utils.AppMain;
import com.melmeria.datas.CmdDatas;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class ChalTask implements io.reactivex.ObservableOnSubscribe {

    public final int caseId;
    public final Object target;
    public final Object payload;

    public ChalTask(Object target, Object payload, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {

        switch (caseId) {
            case 0: {

                final PlaybackLoader loader = (PlaybackLoader) target;
                final Context context = (Context) payload;

                final androidx.collection.SimpleArrayMap cache = loader.epgCache;
                if (cache != null) cache.clear();
                final List<Chal> chals = loader.chals;
                if (chals != null) chals.clear();

                // A new map replaces the cleared one. EpgFetchTask reads loader.epgCache without a
                // null check, so this step must run before any EPG fetch.
                loader.epgCache = new androidx.collection.ArrayMap<>();

                final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                final Calendar calendar = Calendar.getInstance();

                loader.weekDates = new ArrayList<>();
                final String[] week = context.getResources().getStringArray(R.array.week_arr);

                ChalDate chalDate = new ChalDate();
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an index from 0 to
                // 6 into week_arr; on a Wednesday, 4 becomes 3.
                chalDate.setWeekId(calendar.get(Calendar.DAY_OF_WEEK) - 1);
                chalDate.setWeek(week[chalDate.getWeekId()]);
                chalDate.setDate(format.format(calendar.getTime()));
                loader.weekDates.add(chalDate);

                // Each pass steps back one day, so the list holds today followed by the six
                // previous days, newest first. A disposed emitter stops the walk early, yet
                // dayCount is still set to 7 below.
                for (int i = 1; !emitter.isDisposed() && i < 7; i++) {
                    calendar.add(Calendar.DATE, -1);
                    chalDate = new ChalDate();
                    chalDate.setWeekId(calendar.get(Calendar.DAY_OF_WEEK) - 1);
                    chalDate.setWeek(week[chalDate.getWeekId()]);
                    chalDate.setDate(format.format(calendar.getTime()));
                    loader.weekDates.add(chalDate);
                }

                loader.dayCount = 7;

                //频道列表
                final String data = AppSession.getInstance().getData("1-1-8");
                int count = 0;

                ArrayList<Chal> cs = null;
                if (!TextUtils.isEmpty(data)) {

                    final List<String> titleKeys = Arrays.asList(context.getResources().getStringArray(R.array.playback_chal_name_key_arr));
                    final List<String> titleVals = Arrays.asList(context.getResources().getStringArray(R.array.playback_chal_name_val_arr));

                    JsonObject jsonObj = JsonHelper.getAsObject(data);
                    final JsonArray jsonArray = JsonHelper.getAsArray(jsonObj, "data");
                    final int jsonArrLn = jsonArray == null ? 0 : jsonArray.size();
                    cs = new ArrayList<>(jsonArrLn);
                    int j;
                    for (int i = 0; i < jsonArrLn; i++) {
                        jsonObj = jsonArray.get(i).getAsJsonObject();
                        final String chalId = JsonHelper.getAsString(jsonObj, "channelid");
                        String chalName = JsonHelper.getAsString(jsonObj, "name");
                        final String chalUrl = JsonHelper.getAsString(jsonObj, "url");
                        if (TextUtils.isEmpty(chalId) || TextUtils.isEmpty(chalName) || TextUtils.isEmpty(chalUrl))
                            continue;
                        final Chal chal = new Chal();
                        // The id is the entry's position in the JSON array plus one, taken before
                        // invalid entries are skipped, so skipped entries leave gaps: if the
                        // second entry lacks a url, the ids run 1, 3, 4.
                        chal.setId(i + 1);
                        chal.setChannelId(chalId);
                        chal.setName(chalName);
                        // 根据翻译KEY和VALUE来获取
                        j = titleKeys.indexOf(chalName);
                        if (j >= 0) chalName = titleVals.get(j);
                        chal.setShowName(chalName);
                        chal.setUrl(chalUrl);
                        cs.add(chal);
                    }
                    count = cs.size();
                }

                if (!TextUtils.isEmpty(data)) {
                    //缓存在SD卡
                    Utils.saveDataToSD(AppMain.ctx(), "chalList.txt", data);
                }
                // When the session data is empty, cs stays null, so the loader's channel list
                // becomes null rather than an empty list.
                loader.chals = cs;

                // count is zero both for missing data and for data whose entries all failed the
                // checks, so loading is false in either case and no value is emitted.
                loader.loading.set(count > 0 && loader.dayCount > 0);

                //发射数据
                if (!emitter.isDisposed()) {
                    if (loader.loading.get()) emitter.onNext(true);
                    emitter.onComplete();
                }
                break;
            }

            default: {

                final MainActivity act = (MainActivity) target;
                final CmdDatas cmd = (CmdDatas) payload;

                if (cmd == null) {
                    if (!emitter.isDisposed()) emitter.onComplete();
                    break;
                }

                final int f = MainActivity.defaultFlag;
                switch (cmd.cmdType) {

                    case 1:
                        // Only the first command text is used. Text matching NEEDS_CONVERSION goes
                        // through TextConverter before the IGNORED check, so that check sees the
                        // converted form.
                        String text = cmd.cmdTexts[0];
                        if (SearchPatterns.NEEDS_CONVERSION.matcher(text).find()) {
                            text = TextConverter.convert(text);
                        }
                        // This break leaves only the inner switch, so an ignored text still
                        // reaches the onComplete below.
                        if (SearchPatterns.IGNORED.matcher(text).find())
                            break;

                        final ArrayList list = new ArrayList<>();
                        // The chain has no scheduler, so SearchTask runs during subscribe() on
                        // this thread, and VodDispatchHandler fills list before the emptiness
                        // check that follows.
                        io.reactivex.Observable.create(new SearchTask(act, text))
                                .doOnNext(new VodDispatchHandler(3, list))
                                .subscribe();

                        // With no matches, the search text is broadcast with the VOD action; with
                        // any matches, the results are sent as a parcelable list with the live
                        // action instead.
                        if (list.isEmpty()) {
                            final Intent intent = new Intent().putExtra(act.getString(R.string.extra_search_text), text);
                            if (!TextUtils.isEmpty("action.op.vod") && intent != null) {
                                intent.setAction("action.op.vod");
                                act.sendBroadcast(intent);
                            }
                        } else {
                            final Intent intent = new Intent().putParcelableArrayListExtra(act.getString(R.string.extra_search_datas), list);
                            if (!TextUtils.isEmpty("action.op.live") && intent != null) {
                                intent.setAction("action.op.live");
                                act.sendBroadcast(intent);
                            }
                        }
                        break;

                    case 2:
                        String cmdTxt = cmd.cmdTexts[0];
                        // Each of the three fixed texts sends its own action through
                        // ActionLauncher. Any other text, and any cmdType other than 1 or 2, sends
                        // nothing and only completes.
                        switch (cmdTxt) {

                            case "回看":
                                ActionLauncher.sendAction(act, "action.op.playback");
                                break;

                            case "点播":
                                ActionLauncher.sendAction(act, "action.op.vod");
                                break;

                            case "直播":
                                ActionLauncher.sendAction(act, "action.op.live");
                                break;
                        }
                        break;
                }

                //发射数据
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                break;
            }
        }

    }
}
