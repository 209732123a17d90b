/*
 * Performs one of two startup jobs as an RxJava source, chosen by kind. Kind 0 looks up the VOD
 * and live hot-recommend channel ids from string resources and writes the app icon as each
 * channel's logo. It then initializes GoogleTranslationer and emits TRUE only if it reports
 * initialized, without completing. Any other kind builds the year filter list, emits it and
 * completes.
 */
package app.vod.sync;

import android.content.Context;
import android.content.res.Resources;

import com.googletranslationer.db.GoogleTranslationer;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.vod.datas.VodKindEx;

import java.util.ArrayList;
import java.util.Calendar;

import app.res.ResourceHelper;

public final class StartupTask implements io.reactivex.ObservableOnSubscribe {
    public final int kind;
    public final Context context;
    public StartupTask(final Context context, final int kind){
        this.kind=kind;
        this.context=context;
    }
    @Override
	public final void subscribe(final io.reactivex.ObservableEmitter emitter){
        Context context=this.context;
        switch(kind){
            case 0:
                String hotRecommendChannelName = context.getString(R.string.google_tv_channel_vod_hot_recommend_name);
                long channelId = ResourceHelper.getChannelId(context, hotRecommendChannelName, context.getString(R.string.google_tv_channel_vod_hot_recommend_id));
                Utils.writeChannelLogo(context, channelId, R.mipmap.app_icon);
                hotRecommendChannelName = context.getString(R.string.google_tv_channel_live_hot_recommend_name);
                channelId = ResourceHelper.getChannelId(context, hotRecommendChannelName, context.getString(R.string.google_tv_channel_live_hot_recommend_id));
                Utils.writeChannelLogo(context, channelId, R.mipmap.app_icon);
                GoogleTranslationer.Ins().init(context, true, false);
                if (GoogleTranslationer.Ins().isInited()) {
                    emitter.onNext(Boolean.TRUE);
                }
                break;
            default:
                Resources resources = context.getResources();
                // Capacity 20 matches the final size exactly: one "all" entry, 18 years and one
                // earlier-years entry.
                ArrayList<VodKindEx> mList = new ArrayList<VodKindEx>(20);
                // The "all" entry has an empty value and type 0 and leads the list.
                VodKindEx vodKindEx = new VodKindEx(resources.getString(R.string.all), "year", "", 0);
                mList.add(vodKindEx);
                int year = Calendar.getInstance().get(Calendar.YEAR);
                // Adds the current year and the 17 years before it, each with its label equal to
                // its value. If the year is Y, the entries run from Y down to Y-17.
                for (int i = 0; i < 18; ++i) {
                    final String str = String.valueOf(year - i);
                    mList.add(new VodKindEx(str, "year", str, 2));
                }
                // The last entry added is the oldest year, Y-17, and its value becomes the value
                // of the closing "earlier_year" entry.
                vodKindEx = (VodKindEx)mList.get(mList.size() - 1);
                mList.add(new VodKindEx(resources.getString(R.string.gz), "earlier_year", vodKindEx.getJsonFieldValue(), 2));
                emitter.onNext(mList);
                emitter.onComplete();
                break;
        }
    }
}
