package com.models.vod.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

// Global focus listener; only turns both views into strings and does nothing else
public final class FocusChangeLogger implements ViewTreeObserver.OnGlobalFocusChangeListener {

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Both results are discarded. A null view is accepted and yields "null".
        Objects.toString(oldFocus);
        Objects.toString(newFocus);
    }
}
