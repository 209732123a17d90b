/*
 * Lists Kind entries by showName in a RecyclerView and highlights one row using the activated
 * state. The highlighted position comes from ForeshowLoader: loadDatas and scrollToDefault use
 * pageCount, while markSelView and unMarkSelView toggle the row at pageIndex. One instance of each
 * view listener is shared by all rows and forwards events to registered OnAdapterItemListeners
 * through sendEvent, using the row's adapter position. Scrolling, marking and focusing do nothing
 * until onAttachedToRecyclerView has stored the RecyclerView, and release() detaches every
 * listener.
 */
package com.vallarex.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class KindAdapter extends RecyclerView.Adapter<KindAdapter.MVHolder> {
    /**
     * Held by reference, not copied: this is the exact list passed to loadDatas.
     */
    public List<Kind> kinds;
    private boolean isfocus = false;
    private Context mcontext;
    private RecyclerView recyclerView;
    private int selIndex;
    private static final String TAG = "KindAdapter";

    private List<OnAdapterItemListener> onAdapterItemListeners = new ArrayList();

    private MOnClickListener mOnClickListener = new MOnClickListener(this);
    private MOnFocusChangeListener mOnFocusChangeListener = new MOnFocusChangeListener(this);
    private MOnKeyListener mOnKeyListener = new MOnKeyListener(this);
    private MOnLongClickListener mOnLongClickListener = new MOnLongClickListener(this);


    /**
     * Empties the list object itself, which is the one the caller passed to the previous
     * loadDatas, so callers must not reuse that list.
     */
    private void clearDatas() {
        if (kinds == null)
            return;
        kinds.clear();
        kinds = null;
    }

    /**
     * Clears the activated mark before focusing, so a focused row is not also shown as marked.
     */
    void focusItem(int position) {
        MVHolder vHolder = getViewHolder(position);
        if(vHolder!=null){
            vHolder.markVHolder(false);
            vHolder.handleFocus(true);
        }
    }

    /**
     * Posted after a load so the scroll runs once layout has the new items; if the row is still
     * not laid out, no mark is set.
     */
    void scrollToDefault(){
        if(this.recyclerView!=null){
            this.recyclerView.scrollToPosition(ForeshowLoader.pageCount);
            MVHolder vHolder = (MVHolder) this.recyclerView.findViewHolderForAdapterPosition(ForeshowLoader.pageCount);
            if(vHolder!=null){
                vHolder.markVHolder(true);
            }
        }
    }

    /**
     * Positions come from getChildAdapterPosition when the event fires and can be
     * RecyclerView.NO_POSITION (-1) for a detached view.
     */
    private void sendEvent(RecyclerViewAdapterItemEvent event, View itemview, KeyEvent k, int kc) {
        int l = onAdapterItemListeners == null ? 0 : onAdapterItemListeners.size();
        for (int i=0; i<l; i++) {
            OnAdapterItemListener listener = onAdapterItemListeners.get(i);
            int pos = recyclerView.getChildAdapterPosition(itemview);
            MLog.d(TAG,"sendEvent vPos "+pos+" "+itemview);
            switch (event) {
                case SELECTED:
                    listener.onItemSelected(itemview, pos);
                    break;
                case CLICK:
                    listener.onItemClick(itemview, pos);
                    break;
                case LONG_CLICK:
                    listener.onItemLongClick(itemview, pos);
                    break;
                case KEYCODE:
                    listener.onItemKeyCode(itemview, kc, k, pos);
                    break;
            }
        }
    }

    public void addAdapterItemListener(OnAdapterItemListener listener) {
        if (listener == null || onAdapterItemListeners == null)
            return;
        if (!onAdapterItemListeners.contains(listener))
            onAdapterItemListeners.add(listener);
    }

    public void delAdapterItemListener(OnAdapterItemListener listener) {
        if (listener == null || onAdapterItemListeners == null)
            return;
        onAdapterItemListeners.remove(listener);
    }

    @Override
    public int getItemCount() {
        return  kinds == null ? 0 : kinds.size();
    }

    /**
     * An empty list needs no separate check: with 0 items, any vPos is either negative or at least
     * 0, so null is returned.
     */
    public Kind getItemObject(int vPos) {
        int l = getItemCount();
        return  (vPos<0||l<=vPos) ? null : kinds.get(vPos);
    }

    public int getSelIndex() {
        return selIndex;
    }

    public MVHolder getViewHolder(int vPos) {
        return recyclerView==null ? null : (MVHolder) recyclerView.findViewHolderForAdapterPosition(vPos);
    }



    /**
     * The previous list is cleared before the new one is stored, and selIndex starts at pageCount,
     * raised to 0 if negative.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void loadDatas(List<Kind> list) {
        clearDatas();
        kinds = list;
        selIndex = Math.max(ForeshowLoader.pageCount, 0);
        this.notifyDataSetChanged();
        if (this.recyclerView!=null){
            this.recyclerView.post(this::scrollToDefault);
        }
    }

    /**
     * Sets the activated state on the row at pageIndex only if that row is currently laid out.
     */
    public void markSelView(){
        MVHolder holder = this.recyclerView==null ?null : (MVHolder) this.recyclerView.findViewHolderForAdapterPosition(ForeshowLoader.pageIndex);
        if(holder!=null){
            holder.markVHolder(true);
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



    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }

    /**
     * Off-screen rows are scrolled into view, and focusItem is posted to run after layout; visible
     * rows lose their mark and take focus at once.
     */
    public void setSelection(int vPos) {
        KindAdapter.MVHolder vHolder = getViewHolder(vPos);
        if (vHolder == null) {
            if (recyclerView == null)
                return;
            recyclerView.scrollToPosition(vPos);
            recyclerView.post(() -> focusItem(vPos));
        } else {
            vHolder.markVHolder(false);
            vHolder.handleFocus(true);
        }
    }

    /**
     * Counterpart of markSelView for the same pageIndex row; it does nothing if the row is not
     * laid out.
     */
    public void unMarkSelView(){
        MVHolder holder = this.recyclerView==null ?null : (MVHolder) this.recyclerView.findViewHolderForAdapterPosition(ForeshowLoader.pageIndex);
        if(holder!=null){
            holder.markVHolder(false);
        }
    }

    /**
     * Listeners are set again on each bind because holders are recycled; marking is not done here
     * but through markSelView and scrollToDefault.
     */
    @Override
    public void onBindViewHolder(@NonNull MVHolder mvHolder, int position) {
        Kind info = kinds.get(position);
        mvHolder.setData(info);
        mvHolder.initAdapterListener(this);
    }

    @NonNull
    @Override
    public MVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MVHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kind_item, parent, false));
    }

    public static class MVHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public MVHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.kind_name);

        }

        public void handleFocus(boolean focused) {
            Utils.changeViewFocus(itemView, focused, focused);
        }

        public void initAdapterListener(KindAdapter adapter) {
            itemView.setOnClickListener(adapter.mOnClickListener);
            itemView.setOnFocusChangeListener(adapter.mOnFocusChangeListener);
            itemView.setOnKeyListener(adapter.mOnKeyListener);
            itemView.setOnLongClickListener(adapter.mOnLongClickListener);
        }


        /**
         * Uses the view's activated state, which stays independent of focus, as the highlight.
         */
        public void markVHolder(boolean focused) {
            MLog.d(TAG,"markVHolder "+textView.getText()+" "+focused);
            if (itemView!=null) {
                itemView.setActivated(focused);

            }
        }

        public void setData(Kind info) {
            textView.setText(info.getShowName());
        }


    }

    public static class MOnClickListener implements View.OnClickListener {
        private KindAdapter hostCls;

        public MOnClickListener(KindAdapter cls) {
            hostCls = cls;
        }

        @Override
        public void onClick(View v) {
            if (hostCls == null)
                return;
            hostCls.sendEvent(RecyclerViewAdapterItemEvent.CLICK, v, null, -1);
        }

        public void release() {
            hostCls = null;
        }
    }

    public static class MOnFocusChangeListener implements View.OnFocusChangeListener {
        private KindAdapter hostCls;

        public MOnFocusChangeListener(KindAdapter cls) {
            hostCls = cls;
        }

        /**
         * SELECTED is sent on both gaining and losing focus, so listeners also receive an event
         * for the row that focus left.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hostCls == null)
                return;
            hostCls.sendEvent(RecyclerViewAdapterItemEvent.SELECTED, v, null, -1);
        }

        public void release() {
            hostCls = null;
        }
    }

    public static class MOnKeyListener implements View.OnKeyListener {
        private KindAdapter hostCls;

        public MOnKeyListener(KindAdapter cls) {
            hostCls = cls;
        }

        /**
         * Only key-down events are forwarded, so each press is sent once, and returning false lets
         * the view system still handle the key.
         */
        @Override
        public boolean onKey(View v, int i, KeyEvent k) {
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
        private KindAdapter hostCls;

        public MOnLongClickListener(KindAdapter cls) {
            hostCls = cls;
        }

        /**
         * Returning true consumes the long press, so no click follows it, even after release().
         */
        @Override
        public boolean onLongClick(View v) {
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
