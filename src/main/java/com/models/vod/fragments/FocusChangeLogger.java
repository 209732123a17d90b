/*
 * Global focus-change listener whose callback has an empty body, so registering it changes nothing
 * about focus.
 */
package com.models.vod.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

// Global focus listener that does nothing
public final class FocusChangeLogger implements ViewTreeObserver.OnGlobalFocusChangeListener {

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
    }
}
