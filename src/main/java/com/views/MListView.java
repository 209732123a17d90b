/*
 * A RecyclerView subclass with no behaviour of its own; the three constructors pass straight to
 * RecyclerView, so the list can be built in code or inflated from XML with a style.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The channel and kind lists of the live screen's list popup.
 */
public class MListView extends RecyclerView {
    public MListView(Context context) {
        super(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
