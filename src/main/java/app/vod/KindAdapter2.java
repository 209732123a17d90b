/*
 * Lists category names from kinds in a RecyclerView, one SuperTextView per item, and forwards
 * clicks, key presses and focus gains on those items to every registered ItemClickListener with
 * the item's adapter position. The list, its parent and an inflater are captured at construction,
 * so the list must already sit in a ViewGroup. Callers fill kinds and itemCount directly, and
 * setSelection moves focus to an item, scrolling first when it isn't laid out. KindSelectRunnable
 * reads parent, textColor and selectedIndex to reset the selection.
 */
package app.vod;

import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import com.coorchice.library.SuperTextView;
import com.luckyhk.tv.R;
import com.models.belvidor.datas.BELVIDORKind;
import app.focus.FocusHelper;

import java.util.ArrayList;
import java.util.List;

public final class KindAdapter2 extends RecyclerView.Adapter {
    /**
     * Registered ItemClickListeners in registration order without duplicates; listenerCount
     * mirrors the size and bounds the notify loops.
     */
    public final ArrayList listeners;
    /**
     * Not applied during binding; KindSelectRunnable paints the selected item with it when the
     * parent blocks descendant focus.
     */
    public final int textColor;
    /**
     * The list's parent at construction; KindSelectRunnable checks its descendant focusability to
     * choose between focusing an item and only recoloring it.
     */
    public final ViewGroup parent;
    public LayoutInflater inflater;
    public KindClickListener clickListener;
    public KindKeyListener keyListener;
    public KindFocusListener focusListener;
    /**
     * Rows reported to RecyclerView; must not exceed kinds.size(), since binding reads
     * kinds.get(position).
     */
    public int itemCount;
    public int listenerCount;
    public List<BELVIDORKind> kinds;
    /**
     * Adapter position last focused by setSelection, or 0 after KindSelectRunnable runs.
     */
    public int selectedIndex;
    public RecyclerView recyclerView;

    public KindAdapter2(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // getParent is cast to ViewGroup, so the list must already be in a layout when the adapter
        // is built.
        parent = (ViewGroup) recyclerView.getParent();
        LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
        inflater = from;
        // 释放老的监听器数据
        if (clickListener != null) {
            clickListener.adapter = null;
            clickListener = null;
        }
        if (this.keyListener != null) {
            this.keyListener.adapter = null;
            this.keyListener = null;
        }
        if (this.focusListener != null) {
            this.focusListener.adapter = null;
            this.focusListener = null;
        }
        // One listener of each kind is shared by all items and keeps a back-reference to reach
        // recyclerView and the listener list.
        clickListener = new KindClickListener(this);
        this.keyListener = new KindKeyListener(this);
        this.focusListener = new KindFocusListener(this);
        listeners = new ArrayList();
        Resources res = recyclerView.getContext().getResources();
        textColor = res.getColor(R.color.cr_vod_main_kind_text_color);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        KindViewHolder holder = (KindViewHolder) viewHolder;
        BELVIDORKind kind = kinds.get(position);
        // Only the name is bound; text color is left as the view already has it.
        holder.textView.setText(kind.name);

        View drawer = holder.textView;
        if (drawer != null) {
            drawer.setOnClickListener(clickListener);
            drawer.setOnFocusChangeListener(focusListener);
            drawer.setOnKeyListener(keyListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder casts the inflated root to SuperTextView, so the item layout's root must be
        // one.
        View itemView = inflater.inflate(R.layout.cr_vod_main_kind_item, parent, false);
        return new KindViewHolder(itemView);
    }

    public void addRvItemListener(ItemClickListener listener) {
        if (listener != null && listeners != null) {
            // Duplicates are detected with indexOf, i.e. equals; a listener already present is not
            // added twice.
            if (listeners.indexOf(listener) < 0) {
                listeners.add(listener);
                listenerCount++;
            }
        }
    }

    public void delVodKindListener(ItemClickListener listener) {
        if (listener != null && listeners != null) {
            int position = listeners.indexOf(listener);
            // Removing a null or unregistered listener does nothing; listenerCount drops only on a
            // real removal.
            if (position >= 0) {
                listeners.remove(listener);
                listenerCount--;
            }
        }
    }

    public final static class KindViewHolder extends RecyclerView.ViewHolder {
        public final SuperTextView textView;
        public KindViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textView = (SuperTextView) itemView;
        }
    }

    public void setSelection(int position) {
        // Positions outside 0..itemCount-1 are ignored.
        if (position >= 0 && position < itemCount) {
            KindViewHolder holder = (KindViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            // Not laid out yet: scroll to the item and retry once after layout via post; if still
            // no holder, selectedIndex stays unchanged.
            if (holder == null) {
                recyclerView.scrollToPosition(position);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        KindViewHolder holder = (KindViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                        if (holder != null) {
                            selectedIndex = position;
                            FocusHelper.applyFocus(holder.textView, true, true);
                        }
                    }
                });
            } else {
                selectedIndex = position;
                FocusHelper.applyFocus(holder.textView, true, true);
            }
        }
    }

    public static final class KindClickListener implements View.OnClickListener {
        public KindAdapter2 adapter;

        public KindClickListener(KindAdapter2 adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (adapter == null) {
                return;
            }

            try {
                // A view that isn't a current child yields NO_POSITION (-1), which listeners
                // receive as is.
                int position = adapter.recyclerView.getChildAdapterPosition(view);
                int count = adapter.listenerCount;
                // Listeners run in registration order; an exception from one ends the loop and is
                // swallowed, skipping the rest.
                for (int i = 0; i < count; i++) {
                    ItemClickListener listener = (ItemClickListener) adapter.listeners.get(i);
                    listener.onItemClick(view, position);
                }
            } catch (Exception e) {

            }
        }
    }

    public static final class KindKeyListener implements View.OnKeyListener {
        public KindAdapter2 adapter;

        public KindKeyListener(KindAdapter2 adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Fires for presses and auto-repeats, not releases.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                if (adapter == null) {
                    return false;
                }

                try {
                    int position = adapter.recyclerView.getChildAdapterPosition(view);
                    int count = adapter.listenerCount;
                    for (int i = 0; i < count; i++) {
                        ItemClickListener listener = (ItemClickListener) adapter.listeners.get(i);
                        listener.onPositionChanged(position, keyCode);
                    }
                } catch (Exception e) {

                }
            }
            // Never consumes the key, so default focus navigation still happens.
            return false;
        }
    }

    public static final class KindFocusListener implements View.OnFocusChangeListener {
        public KindAdapter2 adapter;

        public KindFocusListener(KindAdapter2 adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (adapter == null) {
                return;
            }

            // Only focus gains are reported.
            if (hasFocus) {
                try {
                    int position = adapter.recyclerView.getChildAdapterPosition(view);
                    int count = adapter.listenerCount;
                    for (int i = 0; i < count; i++) {
                        ItemClickListener listener = (ItemClickListener) adapter.listeners.get(i);
                        listener.onPositionSelected(position);
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
