/*
 * Shows a window of episode numbers in a RecyclerView, one TextView per item, labelled 1-based
 * from windowStart, with the current episode painted in the highlight color. Click, key and focus
 * events on each item go to three shared listener objects. Each one reads the item's adapter
 * position and passes it to every registered ItemClickListener. Callers fill windowStart,
 * windowEnd and itemCount directly, move the highlight with setCurrentPosition and move focus with
 * setSelection, which scrolls first when the target item isn't laid out yet.
 */
package app.vod;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import com.rendara.utils.MLog;
import com.luckyhk.tv.R;
import app.focus.FocusHelper;

import java.util.ArrayList;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    /**
     * Text color for the item matching currentPosition, read once from resources; every other item
     * gets opaque white.
     */
    public final int   highlightColor;
    /**
     * Episode index shown at adapter position 0; adapter position p shows episode index
     * windowStart + p.
     */
    public       int   windowStart;
    /**
     * Exclusive upper bound of the window, checked only by setCurrentPosition; a position outside
     * windowStart..windowEnd-1 updates currentPosition without touching any view.
     */
    public       int   windowEnd;
    /**
     * Number of rows reported to RecyclerView; callers write it, and this class never assigns it.
     */
    public       int   itemCount;
    /**
     * Holder last found showing currentPosition, either during binding or in setCurrentPosition;
     * null when that item isn't laid out.
     */
    public       EpisodeViewHolder selectedHolder;
    /**
     * Set in onAttachedToRecyclerView, so setCurrentPosition and setSelection must only be called
     * after the adapter is attached; the listeners use it to turn a view into its adapter
     * position.
     */
    public RecyclerView recyclerView;
    public EpisodeClickListener clickListener;
    public EpisodeKeyListener clickKeyListener;
    public EpisodeFocusListener focusListener;

    /**
     * Registered ItemClickListeners in registration order, without duplicates; listenerCount
     * mirrors its size and bounds the notify loops.
     */
    public ArrayList listenerList;
    public int listenerCount;
    /**
     * Absolute episode index, not adapter position, that receives the highlight color.
     */
    public int currentPosition;
    /**
     * Adapter position last focused through setSelection; written only once focus was actually
     * applied.
     */
    public int selectedIndex;
    /** The playing episode when the tab was filled, or -1 when it lies outside the tab. */
    public int initPosition;

    public EpisodeAdapter(Context context) {
        // 释放老的监听器数据
        if (clickListener != null) {
            clickListener.adapter = null;
            clickListener = null;
        }
        if (clickKeyListener != null) {
            clickKeyListener.adapter = null;
            clickKeyListener = null;
        }
        if (focusListener != null) {
            focusListener.adapter = null;
            focusListener = null;
        }
        // One listener object of each kind is shared by every item this adapter binds; each keeps
        // a back-reference so it can reach recyclerView and the listener list when an event
        // arrives.
        clickListener = new EpisodeClickListener(this);
        clickKeyListener = new EpisodeKeyListener(this);
        focusListener = new EpisodeFocusListener(this);
        listenerList = new ArrayList();

        Resources res = context.getResources();
        highlightColor = res.getColor(R.color.cr_vod_main_kind_text_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder casts the inflated root to TextView, so this layout's root must be a
        // TextView.
        return new EpisodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cr_vod_juji_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
        // Translate the adapter position to an absolute episode index, e.g. windowStart 40 and
        // position 3 give index 43, displayed as "44".
        int index = position + windowStart;
        String text = String.valueOf(index + 1);
        holder.textView.setText(text);
        boolean hasFocus = index == currentPosition;
        if (hasFocus) {
            selectedHolder = holder;
        }
        // Recycled holders keep their old color, so every bind sets it explicitly: highlight for
        // the current episode, opaque white otherwise.
        int color = hasFocus ? highlightColor : 0xffffffff;
        TextView drawer = holder.textView;
        drawer.setTextColor(color);
        if (drawer != null) {
            // The same shared listener instances are set on every bind, so a freshly inflated view
            // gets them on its first bind.
            drawer.setOnClickListener(clickListener);
            drawer.setOnFocusChangeListener(focusListener);
            drawer.setOnKeyListener(clickKeyListener);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so setSelection, setCurrentPosition and the listeners can look up holders and
        // positions.
        this.recyclerView = recyclerView;
    }
    //设置当前行
    public void setCurrentPosition(int position) {
        // Stored even when the episode lies outside the window, so a later bind whose index
        // matches still highlights it.
        currentPosition = position;
        if (position >= windowStart && position < windowEnd) {
            // The adapter position is taken as the remainder modulo 40, e.g. episode index 45
            // looks up position 5.
            int index = position % 40;
            EpisodeViewHolder holder = (EpisodeViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
            selectedHolder = holder;
            // Only a laid-out holder is recolored here; otherwise the highlight is applied when
            // that item is next bound.
            if (holder != null) {
                holder.textView.setTextColor(highlightColor);

            }
        }
    }

    public void addRvItemListener(ItemClickListener listener) {
        // Duplicates are detected with indexOf, i.e. equals, so adding a listener already present
        // changes nothing.
        if (listener != null && listenerList != null) {
            if (listenerList.indexOf(listener) < 0) {
                listenerList.add(listener);
                listenerCount++;
            }
        }
    }

    public void delVodKindListener(ItemClickListener listener) {
        if (listener != null && listenerList != null) {
            int position = listenerList.indexOf(listener);
            // Removing a null or unregistered listener does nothing; listenerCount drops only when
            // an entry is really removed.
            if (position >= 0) {
                listenerList.remove(listener);
                listenerCount--;
            }
        }
    }

    public final static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public EpisodeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textView = (TextView) itemView;
        }
    }

    public void setSelection(int position) {
        MLog.d("m", String.format("setSelection %d", position));
        // position is an adapter position in 0..itemCount-1; anything else is ignored.
        if (position >= 0 && position < itemCount) {
            EpisodeViewHolder holder = (EpisodeViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            // The item isn't laid out yet: scroll to it and retry after the next layout pass via
            // post; if it still has no holder then, nothing changes, selectedIndex included.
            if (holder == null) {
                recyclerView.scrollToPosition(position);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        EpisodeViewHolder holder = (EpisodeViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                        if (holder != null) {
                            selectedIndex = position;
                            FocusHelper.applyFocus(holder.itemView, true, true);
                        }
                    }
                });
            } else {
                selectedIndex = position;
                FocusHelper.applyFocus(holder.itemView, true, true);
            }
        }
    }

    public final static class EpisodeClickListener implements View.OnClickListener {

        public EpisodeAdapter adapter;

        public EpisodeClickListener(EpisodeAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (adapter == null) {
                return;
            }

            try {
                // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a view that
                // isn't a current child; that value is passed on unchanged.
                int position = adapter.recyclerView.getChildAdapterPosition(view);
                int count = adapter.listenerCount;
                // Listeners are called in registration order; an exception from any of them ends
                // the loop and is swallowed, so later listeners miss this event.
                for (int i = 0; i < count; i++) {
                    ItemClickListener listener = (ItemClickListener) adapter.listenerList.get(i);
                    listener.onItemClick(view, position);
                }
            } catch (Exception e) {

            }
        }
    }

    public final static class EpisodeKeyListener implements View.OnKeyListener {
        public EpisodeAdapter adapter;

        public EpisodeKeyListener(EpisodeAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Runs for every action except key release, so each press and each auto-repeated press
            // reports once.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                if (adapter == null) {
                    return false;
                }

                try {
                    int position = adapter.recyclerView.getChildAdapterPosition(v);
                    int count = adapter.listenerCount;
                    for (int i = 0; i < count; i++) {
                        ItemClickListener listener = (ItemClickListener) adapter.listenerList.get(i);
                        listener.onPositionChanged(position, keyCode);
                    }
                } catch (Exception e) {

                }
            }
            // The key is never consumed, so default focus navigation still runs and in turn
            // triggers the focus listener.
            return false;
        }
    }

    public final static class EpisodeFocusListener implements View.OnFocusChangeListener {
        public EpisodeAdapter adapter;

        public EpisodeFocusListener(EpisodeAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (adapter == null) {
                return;
            }

            // Only gaining focus is reported; losing focus notifies nobody.
            if (hasFocus) {
                try {
                    int position = adapter.recyclerView.getChildAdapterPosition(view);
                    int count = adapter.listenerCount;
                    for (int i = 0; i < count; i++) {
                        ItemClickListener listener = (ItemClickListener) adapter.listenerList.get(i);
                        listener.onPositionSelected(position);
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
