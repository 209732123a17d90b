/*
 * Keeps the image loader's process-wide state in static fields: the context used to reach Glide,
 * the current session, and the OkHttp client and URL loader factory built for that session.
 * setPaused pauses or resumes every request of the RequestManager that Glide hands out for
 * appContext. GlideActListener clears the client and the loader when a token arrives.
 */
package com.views;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.rendara.listeners.OnSimpleActListener;

import core.SessionBase;
import okhttp3.OkHttpClient;

/**
 * The app's image module. The screens pause and resume image requests through it; the session it
 * holds and the client and loader built for that session are dropped when the session changes.
 */
public final class MGlideModule extends AppGlideModule {
    public static Context appContext;
    public static SessionBase session;
    public static OkHttpClient httpClient;
    public static ModelLoaderFactory urlLoader;

    public static void setPaused(boolean paused) {
        Context context = appContext;
        // Before appContext is set there is nothing to pause, so the call is ignored instead of
        // reaching Glide with null.
        if (context == null) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        if (paused) {
            requestManager.pauseRequests();
        } else {
            requestManager.resumeRequests();
        }
    }

    /**
     * A new token changes the request headers, so the client and loader built for the old one are
     * dropped.
     */
    public static final class GlideActListener extends OnSimpleActListener {
        public final int kind;

        public GlideActListener(int kind) {
            this.kind = kind;
        }

        @Override
        public void onToken() {
            // Both are cleared together, so whatever builds them next starts from null for each
            // and neither is left matching the old token.
            httpClient = null;
            urlLoader = null;
        }
    }
}
