/*
 * Adds a fixed gap, read once from a dimension resource, to the right of each RecyclerView item.
 */
package app.player;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luckyhk.tv.R;

public final class MovieItemDecoration extends RecyclerView.ItemDecoration {
    public final int offset;

    public MovieItemDecoration(Context context) {
        super();
        // getDimension returns pixels as a float, and the cast truncates any fraction.
        this.offset = (int) context.getResources().getDimension(R.dimen.movie_details_content_item_left_offset);
    }

    @Override
    public final void getItemOffsets(Rect r, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(r, view, recyclerView, state);
        // super clears the rect to zero first, so only the right edge gets the offset.
        r.right += this.offset;
    }
}
