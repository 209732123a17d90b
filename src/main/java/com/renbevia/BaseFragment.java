package com.renbevia;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the VOD pages shown by BaseActivity.changeFragment. The hooks do nothing here; a page
 * overrides the ones it has work for.
 */
public abstract class BaseFragment extends Fragment {
    public ViewGroup rootView;
    public ViewGroup contentView;
    public boolean stopped;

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
