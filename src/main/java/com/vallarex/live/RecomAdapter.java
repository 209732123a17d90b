/*
 * Backs a RecyclerView list of Chal items that shows each item's display name. It forwards focus,
 * click, long-click and key-down events, with the item's adapter position, to registered
 * OnAdapterItemListener objects. One instance of each of the four listener classes is shared by
 * all view holders: onBindViewHolder attaches them, and they call back into sendEvent through
 * their host reference. loadDatas replaces the list and chooses a selected index, scrolling to it
 * after a post, while setSelection focuses an item, scrolling first if its holder is not laid out.
 * release clears the data and detaches the shared listeners from the adapter, after which they
 * ignore events.
 */
package com.vallarex.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.MLog;
import com.rendara.utils.RecyclerViewAdapterItemEvent;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;

import java.util.ArrayList;
import java.util.List;

import app.epg.ForeshowLoader;

public class RecomAdapter extends RecyclerView.Adapter<RecomAdapter.MVHolder>
{
    private static final String TAG = RecomAdapter.class.getSimpleName();
    /**
     * Set only in onAttachedToRecyclerView; sendEvent, loadDatas and scrollToSelection use it
     * without a null check, so they need the adapter attached first.
     */
    private RecyclerView recyclerView;
    private List<Chal> chals = new ArrayList<>();
    private List<OnAdapterItemListener> onAdapterItemListeners = new ArrayList<>();
    /**
     * May be -1 after loadDatas when no selection is found; getSelIndex clamps that to 0.
     */
    private int selIndex;
    private MOnClickListener mOnClickListener = new MOnClickListener(this);
    private MOnFocusChangeListener mOnFocusChangeListener = new MOnFocusChangeListener(this);
    private MOnKeyListener mOnKeyListener = new MOnKeyListener(this);
    private MOnLongClickListener mOnLongClickListener = new MOnLongClickListener(this);
    
    public RecomAdapter(android.content.Context mContext) {
        
    }
    
    public int getSelIndex() {
        // Negative values read as 0, e.g. -1 becomes 0.
        return Math.max(selIndex, 0);
    }
    
    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }

    private void sendEvent(RecyclerViewAdapterItemEvent event, View view, android.view.KeyEvent event1, int keyCode) {
        // After release the listener list is null, which gives a size of 0 and no events.
        int size = onAdapterItemListeners == null ? 0 : onAdapterItemListeners.size();
        for (int i = 0; i < size; i++) {
            OnAdapterItemListener listener = onAdapterItemListeners.get(i);
            // The position is looked up from the view at the moment of the event, so it reflects
            // the current layout, not the position at bind time.
            int index = recyclerView.getChildAdapterPosition(view);
            switch (event) {
                case SELECTED:
                    listener.onItemSelected(view, index);
                    break;
                case CLICK:
                    listener.onItemClick(view, index);
                    break;
                case LONG_CLICK:
                    listener.onItemLongClick(view, index);
                    break;
                case KEYCODE:
                    listener.onItemKeyCode(view, keyCode, event1, index);
                    break;
                default:
                    break;
            }
        }
    }

    public void addAdapterItemListener(OnAdapterItemListener listener) {
        // Null and duplicate listeners are ignored, so each registered listener is called once per
        // event.
        if (listener != null && onAdapterItemListeners != null && !onAdapterItemListeners.contains(listener)) {
            onAdapterItemListeners.add(listener);
        }
    }

    public void delAdapterItemListener(OnAdapterItemListener listener) {
        if (listener != null && onAdapterItemListeners != null) {
            onAdapterItemListeners.remove(listener);
        }
    }

    @Override
    public MVHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return new MVHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.recom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MVHolder holder, int position) {
        holder.setData(chals.get(position));
        // Each bind attaches the same four shared listener objects, so no per-item listener is
        // allocated.
        holder.initAdapterListener(this);
    }

    @Override
    public int getItemCount() {
        return chals == null ? 0 : chals.size();
    }

    public Chal getItemObject(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (position < 0 || getItemCount() <= position) {
            return null;
        }
        return chals.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public MVHolder getViewHolder(int position) {
        return recyclerView == null ? null : (MVHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    public static class MOnClickListener implements View.OnClickListener {
        /**
         * Cleared by release(); once null, clicks are logged but not forwarded.
         */
        private RecomAdapter hostCls;
        public MOnClickListener(RecomAdapter host) {
            hostCls = host;
        }

        @Override
        public void onClick(View v) {
            MLog.d(TAG, "onClick");
            if (hostCls == null) return;
            hostCls.sendEvent(RecyclerViewAdapterItemEvent.CLICK, v, null, -1);
        }

        public void release() {
            hostCls = null;
        }
    }

    public static class MOnFocusChangeListener implements View.OnFocusChangeListener {
        private RecomAdapter hostCls;
        public MOnFocusChangeListener(RecomAdapter host) {
            hostCls = host;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hostCls != null) {
                ((android.view.ViewGroup) v).getChildAt(0).setSelected(hasFocus);
                if (hasFocus) hostCls.sendEvent(RecyclerViewAdapterItemEvent.SELECTED, v, null, -1);
            }
        }

        public void release() {
            hostCls = null;
        }
    }

    public static class MOnKeyListener implements View.OnKeyListener {
        private RecomAdapter hostCls;
        public MOnKeyListener(RecomAdapter host) {
            hostCls = host;
        }

        @Override
        public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
            // Only key-down is forwarded, so one key press produces one KEYCODE event.
            if (hostCls != null && event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                hostCls.sendEvent(RecyclerViewAdapterItemEvent.KEYCODE, v, event, keyCode);
            }
            // Returning false leaves the key unconsumed, so normal focus navigation still runs
            // after the listeners.
            return false;
        }

        public void release() {
            hostCls = null;
        }
    }

    public static class MOnLongClickListener implements View.OnLongClickListener {
        private RecomAdapter hostCls;
        public MOnLongClickListener(RecomAdapter host) {
            hostCls = host;
        }

        @Override
        public boolean onLongClick(View v) {
            MLog.d(TAG, "onLongClick " + v);
            if (hostCls != null) hostCls.sendEvent(RecyclerViewAdapterItemEvent.LONG_CLICK, v, null, -1);
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }

        public void release() {
            hostCls = null;
        }
    }

    public int loadDatas(List<Chal> recomList, int selIndex) {
        int preSize = getItemCount();
        chals.clear();
        // Removal is announced with the old size before the new items are added, then insertion
        // with the new size.
        notifyItemRangeRemoved(0, preSize);
        chals.addAll(recomList);
        int itemCount = getItemCount();
        int index = selIndex < 0 ? -1 : selIndex;
        // With no requested index and a non-empty list, the index of ForeshowLoader.currentChal is
        // used; e.g. with selIndex -1 and that Chal at position 3, index becomes 3. If it is not
        // in the list, indexOf gives -1.
        if (selIndex < 0 && itemCount > 0) {
            Chal chal = ForeshowLoader.currentChal;
            if (chal != null) index = chals.indexOf(chal);
        }

        this.selIndex = index;
        notifyItemRangeInserted(0, itemCount);
        if (this.selIndex >= 0) {
            // The scroll is posted so it runs after the RecyclerView has processed the insertions.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    RecomAdapter.scrollToSelection(RecomAdapter.this);
                }
            });
        }
        // Returns the chosen index, which may be -1 when nothing matched.
        return index;
    }

    public static void scrollToSelection(RecomAdapter adapter) {
        adapter.recyclerView.scrollToPosition(adapter.selIndex);
    }

    public static class MVHolder extends RecyclerView.ViewHolder {
        private TextView nameV;
        public MVHolder(View itemView) {
            super(itemView);
            nameV = itemView.findViewById(R.id.recom_item_textv);
        }

        public void setData(Chal chal) {
            nameV.setText(chal.getShowName());
        }

        public void initAdapterListener(RecomAdapter adapter) {
            itemView.setOnClickListener(adapter.mOnClickListener);
            itemView.setOnFocusChangeListener(adapter.mOnFocusChangeListener);
            itemView.setOnKeyListener(adapter.mOnKeyListener);
            itemView.setOnLongClickListener(adapter.mOnLongClickListener);
        }

        public void handleFocus(boolean focus) {
            Utils.changeViewFocus(itemView, focus, focus);
        }
    }

    public void release() {
        // Fields are nulled rather than only cleared, so afterwards getItemCount returns 0 and
        // sendEvent sends nothing.
        if (chals != null) {
            chals.clear();
            chals = null;
        }
        if (onAdapterItemListeners != null) {
            onAdapterItemListeners.clear();
            onAdapterItemListeners = null;
        }
        if (mOnKeyListener != null) {
            mOnKeyListener.release();
            mOnKeyListener = null;
        }
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.release();
            mOnFocusChangeListener = null;
        }
        if (mOnClickListener != null) {
            mOnClickListener.release();
            mOnClickListener = null;
        }
        if (mOnLongClickListener != null) {
            mOnLongClickListener.release();
            mOnLongClickListener = null;
        }
    }

    public void setSelection(int index) {
        // If the holder for index is not laid out, the list scrolls there and focus is tried again
        // in a posted task once layout has run; if the holder is still missing then, nothing is
        // focused.
        MVHolder viewHolder = getViewHolder(index);
        if (viewHolder == null) {
            if (recyclerView == null) return;
            recyclerView.scrollToPosition(index);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    MVHolder v = getViewHolder(index);
                    if (v != null) v.handleFocus(true);
                }
            });
        } else viewHolder.handleFocus(true);
    }
}
