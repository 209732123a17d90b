/*
 * Base fragment for one page of subtitle settings: it turns itemTitles into up to eight clickable
 * rows in a fixed layout, tracks the selected row and marks it through that row's state drawable.
 * Subclasses fill itemTitles in onCreate after calling super, preselect a row in applySelection,
 * and act on clicks in onItemChosen. Clicks go through OptionClickListener, which reads the row
 * index from the view tag.
 */
package app.subtitle.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.coorchice.library.SuperTextView;
import com.vallarex.live.FocusRunnable;
import com.luckyhk.tv.R;

public class SubtitleOptionPage extends Fragment {

    public String title = "";

    public Drawable arrowDrawable;

    /**
     * Starting visibility of each row's state drawable, applied only to rows that received a
     * drawable.
     */
    public boolean showState = false;

    public SuperTextView[] itemViews;

    public View rootView;
    public int itemCount;
    public OptionClickListener clickListener;
    public String[] itemTitles;
    /**
     * -1 means no row is selected. The value lives on the fragment, so it survives view rebuilds.
     */
    public int selectedIndex = -1;

    public SubtitleOptionPage(@NonNull String title) {
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickListener = new OptionClickListener(this);
        // Subclasses may overwrite this after super.onCreate returns. If it is null, rows get no
        // drawable and their state is never set here.
        arrowDrawable = getResources().getDrawable(R.drawable.ic_sm_right, getContext().getTheme());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused when the page returns from the back stack. With no
        // titles, itemViews stays null, so the layout is inflated again on each call.
        if (rootView == null || itemViews == null) {
            rootView = inflater.inflate(R.layout.sub_set_menu_page_layout, container, false);
            TextView titleView = rootView.findViewById(R.id.sub_set_menu_pape_title_v);//标题
            titleView.setText(title);
            int optionItemCount = itemTitles == null ? 0 : itemTitles.length;
            if (optionItemCount > 0) {
                int[] viewIds = new int[]{R.id.sub_set_menu_pape_v1, R.id.sub_set_menu_pape_v2, R.id.sub_set_menu_pape_v3,
                        R.id.sub_set_menu_pape_v4, R.id.sub_set_menu_pape_v5, R.id.sub_set_menu_pape_v6,
                        R.id.sub_set_menu_pape_v7, R.id.sub_set_menu_pape_v8};
                // at most as many items as there are item views in the layout
                if (optionItemCount > viewIds.length) {
                    optionItemCount = viewIds.length;
                }
                itemViews = new SuperTextView[optionItemCount];
                itemCount = optionItemCount;
                for (int i = 0; i < optionItemCount; i++) {
                    SuperTextView v = rootView.findViewById(viewIds[i]);
                    v.setVisibility(View.VISIBLE);
                    v.setText(itemTitles[i]);
                    // The tag carries the row index that OptionClickListener reads back. With ten
                    // titles, only rows 0 to 7 exist.
                    v.setTag(i);
                    if (arrowDrawable != null) {
                        v.setDrawable(arrowDrawable);
                        v.setShowState(showState);
                    }
                    v.setOnClickListener(clickListener);
                    itemViews[i] = v;
                }
            }
        }
        // This runs on every call, including reuse, so subclasses can preselect before
        // highlighting. An index of -1 highlights nothing.
        applySelection();
        highlightItem(selectedIndex);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clickListener != null) {
            // Clearing the back reference turns any late click into a no-op.
            clickListener.fragment = null;
            clickListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (itemViews != null && selectedIndex >= 0 && selectedIndex < itemViews.length) {
            // Posting runs the focus task later on the UI thread rather than inside onResume.
            itemViews[selectedIndex].post(new FocusRunnable(8, this));
        }
    }


    @Override
    public final void onStart() {
        super.onStart();

    }

    @Override
    public final void onStop() {
        super.onStop();

    }

    public void applySelection() {

    }

    public void highlightItem(int i) {
        // Indices below 0 or at or above itemCount, such as the initial -1, are ignored.
        SuperTextView curView = i >= 0 && i < itemCount ? itemViews[i] : null;
        if (curView != null) {
            curView.setShowState(true);
        }
    }

    public void unhighlightItem(int i) {
        SuperTextView curView = i >= 0 && i < itemCount ? itemViews[i] : null;
        if (curView != null) {
            curView.setShowState(false);
        }
    }

    public void onItemChosen(int i) {

    }

    public static final class OptionClickListener implements View.OnClickListener {
        public SubtitleOptionPage fragment;

        public OptionClickListener(SubtitleOptionPage page) {
            fragment = page;
        }

        @Override
        public final void onClick(View view) {
            if (fragment != null) {
                fragment.unhighlightItem(fragment.selectedIndex);
                // The old row is unhighlighted before selectedIndex changes. onItemChosen runs
                // before the new row is highlighted.
                fragment.selectedIndex = (int) view.getTag();
                fragment.onItemChosen(fragment.selectedIndex);
                fragment.highlightItem(fragment.selectedIndex);
            }
        }
    }
}
