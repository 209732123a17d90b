/*
 * RecyclerView adapter for a row of DetailsRvItem entries, each shown in a SuperTextView either as
 * an image or as text. loadDatas replaces the list and stores a selected position, then, if the
 * owner has set the recyclerView field, posts a task that scrolls to that row and marks it
 * activated after layout. Row click, key and focus events are passed to registered
 * OnAdapterItemListener objects with the row's adapter position, and a click also records
 * clickedPosition. Exceptions raised while dispatching are caught and dropped inside each handler.
 */
package app.movies;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.rendara.listeners.OnAdapterItemListener;
import com.luckyhk.tv.R;
import com.models.vod.datas.DetailsRvItem;

import java.util.ArrayList;
import java.util.List;

//---------------------------------------
public final class DetailsAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, replaced by loadDatas; it is null until then, and getItemCount reports that as
     * zero rows.
     */
    public List<DetailsRvItem> items;
    /**
     * Not assigned in this class; the owner sets it. The listeners, loadDatas and scrollAndFocus
     * all use it, to map views to positions and to post work.
     */
    public RecyclerView recyclerView;
    public final int textColor;
    public ClickListener clickListener;
    public FocusListener focusListener;
    public KeyListener keyListener;
    public ArrayList listeners = new ArrayList();

    /**
     * Row that keeps its activated state when rows are rebound; set by loadDatas.
     */
    public int selectedPosition = 0;
    /**
     * Adapter position of the last clicked row. It is written before the listeners are called, so
     * they can read it from the adapter.
     */
    public int clickedPosition = 0;
    public int highlightPosition;
    /**
     * Position most recently activated or selected by ActivateItemRunnable.
     */
    public int focusedPosition;

    public DetailsAdapter(Context context) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // On API 23 and above the colour is resolved with the theme. Older releases use the
        // resource lookup without a theme.
        if (Build.VERSION.SDK_INT >= 23)
            textColor = resources.getColor(R.color.details_rv_item_text_color, theme);
        else
            textColor = resources.getColor(R.color.details_rv_item_text_color);
        clickListener = new ClickListener(this);
        focusListener = new FocusListener(this);
        keyListener = new KeyListener(this);
    }


    //-----------------------------------------------
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.details_rv_item_layout, parent, false);
        return new ViewHolder2(view);
    }

    //-----------------------------------------------
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder2 viewHolder = (ViewHolder2) holder;
        DetailsRvItem item = items.get(position);
        // Listeners are set on every bind, but they are the same shared instances each time, so
        // rebinding a recycled view only reassigns them.
        viewHolder.bindView(item, textColor);
        viewHolder.itemView.setOnClickListener(clickListener);
        viewHolder.itemView.setOnFocusChangeListener(focusListener);
        viewHolder.itemView.setOnKeyListener(keyListener);
        // Recycled views may carry the activated state from another row, so any row other than
        // selectedPosition is cleared here. The selected row is not made active in this method;
        // ActivateItemRunnable does that after loadDatas or scrollAndFocus.
        if (position != selectedPosition) {
            viewHolder.itemView.setActivated(false);
        }
    }

    //---------------------------------------
    public static final class ViewHolder2 extends RecyclerView.ViewHolder {

        public final SuperTextView textView;

        public ViewHolder2(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.details_rv_item_v);
        }

        //---------------------------------
        void bindView(DetailsRvItem item, int textColor) {
            // Types other than 0 and 1 match no case and change nothing, so a recycled view keeps
            // whatever it showed for its previous row.
            switch (item.getType()) {
                case 0: // image item
                    textView.setText("图片");
                    // Colour 0 is fully transparent ARGB, so the placeholder label is not visible
                    // while the item's drawable is set.
                    textView.setTextColor(0);
                    textView.setShowState(true);
                    textView.setDrawable(item.getImg());
                    break;
                case 1: // text item
                    textView.setTextColor(textColor);
                    textView.setText(item.getKey());
                    // Show state is turned off again because a recycled holder may last have been
                    // bound to an image item.
                    textView.setShowState(false);
                    break;
            }
        }
    }

    //---------------------------------------
    public static final class KeyListener implements View.OnKeyListener {
        public DetailsAdapter adapter;

        public KeyListener(DetailsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (adapter != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                try {
                    // Any exception here, including one thrown by a listener, is swallowed, and
                    // the remaining listeners are skipped for this key event.
                    int position = adapter.recyclerView.getChildAdapterPosition(v);
                    for (OnAdapterItemListener item : (ArrayList<OnAdapterItemListener>) adapter.listeners) {
                        item.onItemKeyCode(v, keyCode, event, position);
                    }
                } catch (Exception ex) {
                }
            }
            // The key is never consumed, so the RecyclerView's own focus navigation still handles
            // it.
            return false;
        }
    }

    //---------------------------------------
    public static final class ClickListener implements View.OnClickListener {
        public DetailsAdapter adapter;

        public ClickListener(DetailsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            try {
                // The position is stored on the adapter first, then passed to every listener.
                adapter.clickedPosition = adapter.recyclerView.getChildAdapterPosition(v);
                for (OnAdapterItemListener item : (ArrayList<OnAdapterItemListener>) adapter.listeners) {
                    item.onItemClick(v, adapter.clickedPosition);
                }
            } catch (Exception ex) {
            }
        }
    }

    //-----------------------------------------------
    public static final class FocusListener implements View.OnFocusChangeListener {
        public DetailsAdapter adapter;

        public FocusListener(DetailsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            try {
                int position = adapter.recyclerView.getChildAdapterPosition(view);
                if (hasFocus) {
                    for (OnAdapterItemListener item : (ArrayList<OnAdapterItemListener>) adapter.listeners) {
                        item.onItemSelected(view, position);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    //-----------------------------------------------
    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }


    //-----------------------------------------------
    public void addListener(OnAdapterItemListener listener) {
        if (listener == null || listeners == null) return;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    //-----------------------------------------------
    public void delListener(OnAdapterItemListener listener) {
        if (listener == null || listeners == null) return;
        listeners.remove(listener);
    }

    //-----------------------------------------------
    public final void loadDatas(List<DetailsRvItem> items, int position) {
        this.items = items;
        this.selectedPosition = position;
        // notifyDataSetChanged rebinds the visible rows, which clears activation on every row
        // other than the new selectedPosition.
        notifyDataSetChanged();
        if (recyclerView != null && getItemCount() > 0) {
            // Posting defers the scroll until after the queued relayout. Example: loading 5 items
            // with position 3 posts IndexRunnable(3), which scrolls to row 3 and then activates
            // it.
            recyclerView.post(new IndexRunnable(selectedPosition));
        }
    }

    //-----------------------------------------------
    public final void scrollAndFocus(int position, boolean focus) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
            // Activation is posted as well, so it runs after the scroll has been through layout.
            recyclerView.post(new ActivateItemRunnable(position, focus));
        }
    }


    //-----------------------------------------------
    public final DetailsRvItem getItem(int position) {
        // Bounds check against getItemCount, so a null or empty list, a negative index or an index
        // past the end all return null.
        if (position >= 0 && position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    //-----------------------------------------------
    private class IndexRunnable implements Runnable {
        private int position;

        IndexRunnable(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            final DetailsRvItem h = getItem(position);
            // An out-of-range position falls back to the first row. With 5 items and position 7,
            // getItem returns null, so row 0 is scrolled to and activated instead, while
            // selectedPosition stays 7.
            if (h == null) {
                scrollAndFocus(0, false);
                return;
            }
            scrollAndFocus(position, false);
        }
    }

    //-----------------------------------------------
    private class ActivateItemRunnable implements Runnable {
        private int position;
        private boolean shouldFocus;

        ActivateItemRunnable(int position, boolean shouldFocus) {
            this.position = position;
            this.shouldFocus = shouldFocus;
        }

        @Override
        public void run() {
            final RecyclerView.ViewHolder h = recyclerView.findViewHolderForAdapterPosition(position);
            // No holder means the row is not laid out. Nothing is marked and focusedPosition
            // keeps its old value.
            if (h == null) {
                return;
            }
            focusedPosition = position;
            // shouldFocus chooses the selected state; otherwise the row is marked activated. Both
            // calls from IndexRunnable pass false.
            if (shouldFocus) {
                h.itemView.setSelected(true);
            } else {
                h.itemView.setActivated(true);
            }
        }
    }


}
//---------------------------------------
