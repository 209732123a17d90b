/*
 * Gives every VOD page shared lifecycle plumbing: a stopped flag kept in step with onStart and
 * onStop, and empty hooks that onStop and onDestroy call in a fixed sequence, so a page only
 * overrides the ones it needs.
 */
package com.renbevia;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the VOD pages shown by BaseActivity.changeFragment. The hooks do nothing here; a page
 * overrides the ones it has work for: the stop hooks run in onStop, the release hooks in onDestroy.
 */
public abstract class BaseFragment extends Fragment {
    public ViewGroup rootView;
    public ViewGroup contentView;
    public boolean stopped;

    // The pages name their stop and destroy hooks differently; each runs the ones it overrides.
    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set before the hooks run, so a hook, or a callback reaching the page during one, already
        // sees the page as stopped.
        stopped = true;
        stop();
        stopSearch();
        cancelRequests();
        stopPlayback();
    }

    @Override
    public void onDestroy() {
        // The release hooks run after super.onDestroy, so they run after the Fragment's own
        // teardown.
        super.onDestroy();
        release();
        releaseResources();
    }

    public void release() {
    }

    public void releaseResources() {
    }

    public void stop() {
    }

    public void stopSearch() {
    }

    public void cancelRequests() {
    }

    public void stopPlayback() {
    }

    public void refreshToken() {
    }
}
