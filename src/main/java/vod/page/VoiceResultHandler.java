/*
 * One callback object serves four roles, each casting target to the type that role needs. As an
 * Action it puts true into a queue, as a Consumer it fills a search page's kind grid, as a
 * Function it completes relative image URLs and preloads covers, and as a long-click listener it
 * forwards to LiveAct. The target passed in must match the interface this object is invoked
 * through, or the cast throws ClassCastException.
 */
package vod.page;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.dalretix.DeferredFocusTask4;
import app.handlers.SearchPageFragment;

import com.bumptech.glide.RequestBuilder;
import com.rendara.utils.HostUtil;
import com.models.vod.fragments.VoiceResultPage;
import com.prinolix.db.datas.VodMovie;

import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.renbevia.live.LiveAct;
import android.view.View;

/**
 * 语音搜索结果及搜索页种类列表的回调.
 */
public final class VoiceResultHandler implements
        io.reactivex.functions.Action,
        io.reactivex.functions.Consumer,
        io.reactivex.functions.Function,
        OnItemLongClickListener {

    public final Object target;

    public VoiceResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public void run() throws InterruptedException {
        LinkedBlockingQueue q = (LinkedBlockingQueue)target;
        // put blocks until the queue has room.
        q.put(true);
    }

    @Override
    public final void accept(Object value) {
        SearchPageFragment f = (SearchPageFragment)target;
        List kinds = (List)value;

        // Clearing, then inserting at index 0, replaces the whole kind list before the adapter is
        // set again.
        f.kindAdapter.clear();
        f.kindAdapter.addAll(0, kinds);
        f.kindsGrid.setAdapter(f.kindBridge);

        f.kindsGrid.post(new DeferredFocusTask4(5, f));
        f.inputAdapter.setData(f.pinyinKeys, null);

        // A saved query is restored into the input once and then cleared, and with no saved query
        // the movie list is loaded directly.
        if (TextUtils.isEmpty(f.lastQuery)) {
            f.loadMovies(false);
        } else {
            f.searchInput.setText(f.lastQuery);
            f.lastQuery = null;
        }
    }

    @Override
    public final Object apply(Object value) {
        Fragment page = (VoiceResultPage) target;
        List<VodMovie> movies = (List<VodMovie>) value;
        int mode = VoiceResultPage.ZERO;
        int size;
        if (movies == null) {
            size = 0;
        } else {
            size = movies.size();
        }

        Context context = page.getContext();

        for(int index = 0; index < size; ++index) {
            VodMovie it = movies.get(index);
            String linkUrl = it.imageUrl;
            // A relative path gets a leading slash and the current data host, e.g. "img/a.jpg"
            // becomes host + "/img/a.jpg", and URLs already starting with "http" are left as they
            // are.
            if (!TextUtils.isEmpty(linkUrl) && !linkUrl.startsWith("http")) {
                if (!linkUrl.startsWith("/")) {
                    linkUrl = "/" + linkUrl;
                }

                it.imageUrl = HostUtil.Ins().getCurDataHost() + linkUrl;
            }

            String imgUrl = it.coverUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                if (!imgUrl.startsWith("http")) {
                    if (!imgUrl.startsWith("/")) {
                        imgUrl = "/" + imgUrl;
                    }

                    imgUrl = HostUtil.Ins().getCurDataHost() + imgUrl;
                    it.coverUrl = imgUrl;
                }

                // 预先下载图片
                RequestBuilder<File> request = com.bumptech.glide.Glide.with(context).downloadOnly().load(imgUrl);
                // The returned future is not awaited, so the cover download continues in the
                // background and the list is returned at once.
                request.submit();
            }
        }

        return movies;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // As the channel list's long-click callback, target must be a LiveAct.
        LiveAct.onChalLongClick((LiveAct) target, view, position);
        // Returning true marks the long click as handled.
        return true;
    }
}
