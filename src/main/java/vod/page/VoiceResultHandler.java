package vod.page;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.dalretix.DeferredFocusTask4;
import app.handlers.SearchPageFragment;

import com.bumptech.glide.k_2;
import com.rendara.utils.HostUtil;
import com.models.vod.fragments.VoiceResultPage;
import com.prinolix.db.datas.VodMovie;

import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import l2.e_2;

/**
 * 语音搜索结果及搜索页种类列表的回调.
 */
public final class VoiceResultHandler implements
        l8.a_2,
        l8.b_2,
        l8.c_2,
        e_2 {

    public final Object target;

    public VoiceResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public void run() throws InterruptedException {
        // As the run callback, target must be a LinkedBlockingQueue; put blocks while a bounded
        // queue is full.
        LinkedBlockingQueue q = (LinkedBlockingQueue)target;
        q.put(true);
    }

    @Override
    public final void accept(Object value) {
        // As the accept callback, target must be a SearchPageFragment and value must be the kinds
        // list.
        SearchPageFragment f = (SearchPageFragment)target;
        List kinds = (List)value;

        f.kindAdapter.d();
        f.kindAdapter.c(0, kinds);
        f.kindsGrid.setAdapter(f.kindBridge);

        f.kindsGrid.post(new DeferredFocusTask4(5, f));
        f.inputAdapter.b(f.pinyinKeys, null);

        // A pending query is restored once and then cleared; without one, the movie list loads
        // directly.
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
        int mode = VoiceResultPage.MODE;
        int size;
        // A null list counts as empty and is returned unchanged as null.
        if (movies == null) {
            size = 0;
        } else {
            size = movies.size();
        }

        Context context = page.getContext();

        // Movies are modified in place, and the same list is returned.
        for(int index = 0; index < size; ++index) {
            VodMovie it = movies.get(index);
            String linkUrl = it.m;
            // Values starting with "http", including https, are kept as they are. Relative ones
            // get a leading slash and then the data host, so "vod/1" becomes host + "/vod/1".
            if (!TextUtils.isEmpty(linkUrl) && !linkUrl.startsWith("http")) {
                if (!linkUrl.startsWith("/")) {
                    linkUrl = "/" + linkUrl;
                }

                it.m = HostUtil.Ins().getCurDataHost() + linkUrl;
            }

            // Image URLs are normalized the same way, and only non-empty ones are preloaded.
            String imgUrl = it.v;
            if (!TextUtils.isEmpty(imgUrl)) {
                if (!imgUrl.startsWith("http")) {
                    if (!imgUrl.startsWith("/")) {
                        imgUrl = "/" + imgUrl;
                    }

                    imgUrl = HostUtil.Ins().getCurDataHost() + imgUrl;
                    it.v = imgUrl;
                }

                // 预先下载图片
                k_2<File> request = com.bumptech.glide.c_2.f(context).o().G(imgUrl);
                d2.f_2 future = new d2.f_2<>();
                request.F(future, future, request, h2.e_2.b);
            }
        }

        return movies;
    }
}
