/*
 * Shows a list of Chal items in a RecyclerView, each row displaying the channel id and display
 * name, and swaps the number for an icon on the row equal to ForeshowLoader.currentChal. One
 * instance of each view listener is created per adapter and attached to every bound row; when an
 * event fires, it resolves the row's adapter position and forwards it through sendEvent to each
 * registered OnAdapterItemListener. The RecyclerView reference is captured in
 * onAttachedToRecyclerView, so scrolling, focusing and row lookups do nothing until the adapter is
 * attached. release() empties the listener list and detaches the shared handlers from the adapter,
 * after which events from already bound rows are ignored.
 */
package com.vallarex.live;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.MLog;
import com.rendara.utils.RecyclerViewAdapterItemEvent;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;

import java.util.ArrayList;
import java.util.List;

import app.epg.ForeshowLoader;

public class FavAdapter  extends RecyclerView.Adapter<FavAdapter.MVHolder> {

 
    private View root;
    private String name;
    private RecyclerView recyclerView;
    public  boolean chalSelectedIsPlaying = false;
    /**
     * Row to scroll to after a load; -1 means none, which getSelIndex reports as 0.
     */
    private int    selIndex;
    private static final String TAG = "FavAdapter";
    private boolean isfocus = true;

    /**
     * The adapter's own list: loadDatas copies items into it, so the caller's list is not kept.
     */
    private List<Chal> chals = new ArrayList<>();
    private List<OnAdapterItemListener> onAdapterItemListeners = new ArrayList();

    /**
     * Shared by all rows; the row's position is looked up when an event fires, so one instance
     * serves every row.
     */
    private MOnClickListener mOnClickListener = new MOnClickListener(this);
    private MOnFocusChangeListener mOnFocusChangeListener = new MOnFocusChangeListener(this);
    private MOnKeyListener mOnKeyListener = new MOnKeyListener(this);
    private MOnLongClickListener mOnLongClickListener = new MOnLongClickListener(this);

    public FavAdapter(Context context) {
    }

    /**
     * Run through post from loadDatas so the scroll happens after the RecyclerView has processed
     * the inserted items.
     */
    void scrollToSelIndex() {
        recyclerView.scrollToPosition(selIndex);
    }

    /**
     * Does nothing if the row has no laid-out holder yet, such as when a scroll has not completed.
     */
    void focusItem(int position) {
        MVHolder vHolder = getViewHolder(position);
        if(vHolder!=null)vHolder.handleFocus(true);
    }

    /**
     * The position comes from getChildAdapterPosition at dispatch time and can be
     * RecyclerView.NO_POSITION (-1) for a view that is not currently bound; k and kc carry data
     * only for KEYCODE, and the other events pass null and -1.
     */
    private void sendEvent(RecyclerViewAdapterItemEvent event, View itemview, KeyEvent k, int kc) {
        int l = onAdapterItemListeners == null ? 0 : onAdapterItemListeners.size();
        for (int i=0; i<l; i++) {
            OnAdapterItemListener listener = onAdapterItemListeners.get(i);
            int position = recyclerView.getChildAdapterPosition(itemview);
            switch (event) {
                case SELECTED:
                    listener.onItemSelected(itemview, position);
                    break;
                case CLICK:
                    listener.onItemClick(itemview, position);
                    break;
                case LONG_CLICK:
                    listener.onItemLongClick(itemview, position);
                    break;
                case KEYCODE:
                    listener.onItemKeyCode(itemview, kc, k, position);
                    break;
            }
        }
    }

    /**
     * Duplicates are ignored, and after release() the list is null, so adding becomes a no-op.
     */
    public void addAdapterItemListener(OnAdapterItemListener listener) {
        if (listener == null || onAdapterItemListeners == null)
            return;
        if (!onAdapterItemListeners.contains(listener))
            onAdapterItemListeners.add(listener);
    }

    public void delAdapterItemListener(OnAdapterItemListener listener) {
        if (listener == null || onAdapterItemListeners == null)
            return;
        if (onAdapterItemListeners.contains(listener))
            onAdapterItemListeners.remove(listener);
    }

    @Override
    public int getItemCount() {
        return chals == null ? 0 : chals.size();
    }

    /**
     * Out-of-range positions give null instead of throwing; with 3 items, vPos 3 or -1 returns
     * null and vPos 2 returns the last item.
     */
    public Chal getItemObject(int vPos) {
        int l = getItemCount();
        return (l<=0||vPos<0||l<=vPos) ? null : chals.get(vPos);
    }

    public View getRoot() {
        return root;
    }

    public int getSelIndex() {
        return Math.max(selIndex, 0);
    }

    public FavAdapter.MVHolder getViewHolder(int vPos) {
        return recyclerView==null ? null : (MVHolder) recyclerView.findViewHolderForAdapterPosition(vPos);
    }
    /**
     * Stores the flag and rebinds every row.
     */
    public void isfocus(boolean isfocus){
        this.isfocus = isfocus;
        notifyDataSetChanged();
    }

    /**
     * Removal is notified with the old count before the new items are inserted, so RecyclerView
     * sees the list go from tl items to empty to the new size.
     */
    public void loadDatas(List<Chal> list, int chalId) {
        int tl = getItemCount();
        chals.clear();
        notifyItemRangeRemoved(0, tl);
        chals.addAll(list);
        tl = getItemCount();

        // The current channel is looked up only when chalId is negative, the list is non-empty and
        // currentChal is set; indexOf uses Chal.equals and yields -1 if absent. For example,
        // chalId -1 with currentChal at index 4 gives 4 and a posted scroll, while chalId 5 gives
        // -1 and no scroll.
        selIndex = chalId>=0 || tl<=0 || ForeshowLoader.currentChal==null
                ? -1
                : chals.indexOf(ForeshowLoader.currentChal);
        notifyItemRangeInserted(0, tl);
        if (selIndex >= 0 && recyclerView != null) {
            recyclerView.post(this::scrollToSelIndex);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void release() {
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

    public void setCurName(String tag) {
        name = tag;
    }

    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }

    /**
     * When the row is off-screen, it is scrolled into view first, and focus is posted so the
     * holder exists after the next layout pass.
     */
    public void setSelection(int vPos) {
        FavAdapter.MVHolder vHolder = getViewHolder(vPos);
        if (vHolder == null) {
            if (recyclerView == null)
                return;
            recyclerView.scrollToPosition(vPos);
            recyclerView.post(() -> focusItem(vPos));
        } else {
            vHolder.handleFocus(true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FavAdapter.MVHolder mvHolder, int position) {
        // Listeners are set again on each bind because holders are recycled between positions, and
        // the playing mark is recomputed from currentChal for the same reason.
        Chal info = chals.get(position);
        mvHolder.setData(info);
        mvHolder.initAdapterListener(this);
        Chal currentChal = ForeshowLoader.currentChal;
        mvHolder.mark(currentChal!=null&&currentChal.equals(info));
    }

    @NonNull
    @Override
    public FavAdapter.MVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavAdapter.MVHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_epg_item, parent, false));
    }

    /**
     * Holds the playing icon, number and name views from live_epg_item.
     */
    public static class MVHolder extends RecyclerView.ViewHolder {

        private ImageView imgV;
        private TextView chalNumV;
        private TextView chalNameV;

        public MVHolder(View itemView) {
            super(itemView);
            imgV = itemView.findViewById(R.id.live_channel_playing);
            chalNumV = itemView.findViewById(R.id.live_channel_num);
            chalNameV = itemView.findViewById(R.id.live_channelName);
        }

        public void handleFocus(boolean focused) {
            Utils.changeViewFocus(itemView, focused, focused);
        }

        public void initAdapterListener(FavAdapter adapter) {
            itemView.setOnClickListener(adapter.mOnClickListener);
            itemView.setOnFocusChangeListener(adapter.mOnFocusChangeListener);
            itemView.setOnKeyListener(adapter.mOnKeyListener);
            itemView.setOnLongClickListener(adapter.mOnLongClickListener);
        }

        /**
         * True shows the icon and hides the number with GONE, so the number takes no space.
         */
        public void mark(boolean focused) {
            if(focused){
                imgV.setVisibility(View.VISIBLE);
                chalNumV.setVisibility(View.GONE);

            }else{
                imgV.setVisibility(View.GONE);
                chalNumV.setVisibility(View.VISIBLE);
            }
        }

        public void setData(Chal epg) {
            chalNumV.setText(String.valueOf(epg.getId()));
            chalNameV.setText(epg.getShowName());
        }
    }


    public static class MOnClickListener implements View.OnClickListener {
        private FavAdapter hostCls;

        public MOnClickListener(FavAdapter cls) {
            hostCls = cls;
        }

        @Override
        public void onClick(View v) {
            MLog.d(TAG, "onClick");
            if (hostCls == null)
                return;
            hostCls.sendEvent(RecyclerViewAdapterItemEvent.CLICK, v, null, -1);
        }

        public void release() {
            hostCls = null;
        }
    }

    public static class MOnFocusChangeListener implements View.OnFocusChangeListener {
        private FavAdapter hostCls;

        public MOnFocusChangeListener(FavAdapter cls) {
            hostCls = cls;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hostCls == null)
                return;
            ViewGroup vg = (ViewGroup)v;
            // The item view must be a ViewGroup with at least three children; the third child's
            // selected state follows focus.
            vg.getChildAt(2).setSelected(hasFocus);
            // SELECTED is sent only when a row gains focus, not when it loses it.
            if(hasFocus)hostCls.sendEvent(RecyclerViewAdapterItemEvent.SELECTED, v, null, -1);
        }

        public void release() {
            hostCls = null;
        }
    }

    public static class MOnKeyListener implements View.OnKeyListener {
        private FavAdapter hostCls;

        public MOnKeyListener(FavAdapter cls) {
            hostCls = cls;
        }

        @Override
        public boolean onKey(View v, int i, KeyEvent k) {
            // Only key-down is forwarded, so each press reaches the listeners once; returning
            // false leaves the key for normal handling, such as focus navigation.
            if (hostCls == null || k.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            hostCls.sendEvent(RecyclerViewAdapterItemEvent.KEYCODE, v, k, i);
            return false;
        }

        public void release() {
            hostCls = null;
        }
    }

    public static class MOnLongClickListener implements View.OnLongClickListener {
        private FavAdapter hostCls;

        public MOnLongClickListener(FavAdapter cls) {
            hostCls = cls;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no click follows it, and this holds even
            // after release().
            MLog.d(TAG, "onLongClick " + v);
            if (hostCls == null)
                return true;
            hostCls.sendEvent(RecyclerViewAdapterItemEvent.LONG_CLICK, v, null, -1);
            return true;
        }

        public void release() {
            hostCls = null;
        }
    }
}
