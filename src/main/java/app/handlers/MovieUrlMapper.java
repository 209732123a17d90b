/*
 * Prepares a movie list and then shows it in a fragment's third row. apply turns each relative
 * dataUrl and coverUrl into an absolute URL on the current data host, starts a Glide download of
 * each cover so the image is fetched before display, and returns the same list. accept hands the
 * list to row3Adapter when that adapter exists.
 */
package app.handlers;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.rendara.utils.HostUtil;
import com.prinolix.db.datas.VodMovie;

import app.movies.KindAdapter;

import java.io.File;
import java.util.List;

public final class MovieUrlMapper implements io.reactivex.functions.Function, io.reactivex.functions.Consumer {
    
    public final MoviesKindFragment fragment;
    
    public MovieUrlMapper(MoviesKindFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final Object apply(Object value) {
        List movies = (List) value;
        Fragment frag = fragment;
        int batchSize;
        // A null list gives batchSize 0, so the loop is skipped and null is returned as it is.
        if (movies == null) {
            batchSize = 0;
        } else {
            frag.getClass();
            batchSize = movies.size();
        }
        Context ctx = frag.getContext();
        
        // Make relative urls absolute and preload cover images
        for (int i = 0; i < batchSize; i++) {
            VodMovie movie = (VodMovie) movies.get(i);
            
            String link = movie.dataUrl;
            // For example, "movies/1" has no leading slash, so it becomes "/movies/1" and is
            // appended to the current data host. Links that already start with http are left
            // unchanged.
            if (!TextUtils.isEmpty(link) && !link.startsWith("http")) {
                if (!link.startsWith("/")) link = "/" + link;
                String fullUrl = HostUtil.Ins().getCurDataHost() + link;
                movie.dataUrl = fullUrl;
            }
            
            String cover = movie.coverUrl;
            if (!TextUtils.isEmpty(cover)) {
                String imageUrl = cover;
                if (!imageUrl.startsWith("http")) {
                    if (!imageUrl.startsWith("/")) imageUrl = "/" + imageUrl;
                    imageUrl = HostUtil.Ins().getCurDataHost() + imageUrl;
                    movie.coverUrl = imageUrl;
                }
                
                // downloadOnly().submit() fetches the file into Glide's cache with no target, and
                // the returned future is not waited on.
                com.bumptech.glide.RequestBuilder<File> fileRequest = com.bumptech.glide.Glide.with(ctx).downloadOnly().load(imageUrl);
                fileRequest.getClass();
                fileRequest.submit();
            }
        }
        return movies;
    }
    
    @Override
    public final void accept(Object value) {
        List results = (List) value;
        MoviesKindFragment frag = fragment;
        KindAdapter adapter = frag.row3Adapter;
        if (adapter != null) {
            adapter.loadDatas(results);
        }
    }
}
