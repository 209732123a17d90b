/*
 * Gives every key a right and bottom gap in pixels. fullMode is read on each offset request and
 * picks between two gaps that are fixed when the decoration is built.
 */
package app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap around the keys of the CR search keypad: narrow for the full keyboard, wider for T9.
 * SearchFragment sets fullMode together with the adapter's.
 */
public final class KeyDecoration extends RecyclerView.ItemDecoration {
    public boolean fullMode;
    public final int fullGap;
    public final int t9Gap;

    public KeyDecoration(Context context) {
        super();
        float density = context.getResources().getDisplayMetrics().density;
        // Converted from dp by density and truncated: at density 1.5, 4 gives 6 pixels and 12
        // gives 18.
        this.fullGap = (int) (4 * density);
        this.t9Gap = (int) (12 * density);
    }

    @Override
    public final void getItemOffsets(Rect r, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(r, view, recyclerView, state);
        int gap = fullMode ? fullGap : t9Gap;
        r.right += gap;
        r.bottom += gap;
    }
}
