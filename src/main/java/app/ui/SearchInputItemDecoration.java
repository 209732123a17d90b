/*
 * Adds fixed right and bottom spacing, read as whole pixels from dimension resources, to every
 * item of a RecyclerView after the base decoration sets its offsets.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luckyhk.tv.R;

public final class SearchInputItemDecoration extends RecyclerView.ItemDecoration {

    public final int rightOffset;
    public final int bottomOffset;

    public SearchInputItemDecoration(Context context) {
        Resources resources = context.getResources();
        rightOffset = resources.getDimensionPixelSize(R.dimen.search_page_ex_input_item_rOffset);
        bottomOffset = resources.getDimensionPixelSize(R.dimen.search_page_ex_input_item_bOffset);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With rightOffset 8, each item reserves 8 pixels at its right edge, so two neighbours in
        // a row sit 8 pixels apart; the bottom offset does the same between rows.
        outRect.right += rightOffset;
        outRect.bottom += bottomOffset;
    }

}
