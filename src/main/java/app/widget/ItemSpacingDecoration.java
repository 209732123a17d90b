/*
 * Adds a fixed right gap to every item of the RecyclerView it decorates; the gap is the
 * vod_filter_item_spacing dimension, read once in pixels.
 */
package app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luckyhk.tv.R;

/**
 * Gap on the right of every item of a horizontal filter row.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int offset;

    public ItemSpacingDecoration(Context context) {
        super();
        this.offset = context.getResources().getDimensionPixelSize(R.dimen.vod_filter_item_spacing);
    }

    @Override
    public final void getItemOffsets(Rect r, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(r, view, recyclerView, state);
        // Added to what the base call left in r, so every item, the last one included, gets the
        // gap.
        r.right += this.offset;
    }
}
