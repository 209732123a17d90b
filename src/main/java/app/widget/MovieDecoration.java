/*
 * Adds the vod_grid_item_spacing dimension, read once in pixels, to the right and bottom of every
 * grid item, so columns and rows are spaced alike.
 */
package app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luckyhk.tv.R;

/**
 * Gap on the right and below every item of a movie grid.
 */
public final class MovieDecoration extends RecyclerView.ItemDecoration {
    public final int offset;

    public MovieDecoration(Context context) {
        super();
        this.offset = context.getResources().getDimensionPixelSize(R.dimen.vod_grid_item_spacing);
    }

    @Override
    public final void getItemOffsets(Rect r, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(r, view, recyclerView, state);
        // The base call sets r to zero, so these are the only offsets.
        r.right += this.offset;
        r.bottom += this.offset;
    }
}
