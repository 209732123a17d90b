/*
 * Shows BELVIDORKind names as SuperTextView rows in a RecyclerView and turns row click, focus and
 * key events into calls on registered ItemClickListener objects. One click, one focus and one key
 * listener instance are shared by every bound row. Each maps the event's view back to an adapter
 * position through the RecyclerView and loops over the listener list. The caller fills kinds and
 * itemCount directly. selectedPosition is the shared index that getSelectedKind reads and that
 * KindSelectTask and KindDeferredSelect write.
 */
package app.vod;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;

import com.coorchice.library.SuperTextView;
import com.luckyhk.tv.R;
import com.models.belvidor.datas.BELVIDORKind;

import java.util.ArrayList;
import java.util.List;

public final class KindAdapter extends RecyclerView.Adapter {

    /**
     * Rows to show; onBindViewHolder reads kinds.get(position), so the list must hold at least
     * itemCount entries.
     */
    public List<BELVIDORKind> kinds;
    /**
     * Count reported to the RecyclerView, set by the caller separately from kinds; if it exceeds
     * kinds.size(), binding the extra rows throws IndexOutOfBoundsException.
     */
    public int itemCount;
    public RecyclerView recyclerView;
    public LayoutInflater inflater;
    /**
     * Registered ItemClickListener objects; the add and remove methods keep listenerCount equal to
     * its size, and the event loops run up to listenerCount.
     */
    public final ArrayList listeners;
    public int listenerCount;
    public final ViewGroup parent;
    /**
     * Resolved once from a color resource; KindSelectTask puts it back on the selected row when
     * the parent blocks descendant focus.
     */
    public final int deafultTextColor;
    public KindFocusListener focusListener;
    public int selectedPosition;
    public KindKeyListener keyListener;
    public KindClickListener clickListener;

    /**
     * Returns null instead of throwing when kinds is null or selectedPosition is out of range. For
     * example, selectedPosition 5 with three kinds gives null.
     */
    public final BELVIDORKind getSelectedKind() {
        try {
            return kinds.get(selectedPosition);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Finds the listener by equals through indexOf and lowers listenerCount only when one was
     * removed, so removing an absent listener leaves the count unchanged.
     */
    public void delVodKindListener(ItemClickListener listener) {
        if(listener != null && this.listeners != null) {
            int index = this.listeners.indexOf(listener);
            if(index >= 0) {
                this.listeners.remove(listener);
                --this.listenerCount;
            }

        }
    }

    /**
     * Adds a listener only if indexOf finds no equal one, so a second registration is ignored and
     * the listener is notified once per event.
     */
    public void addRvItemListener(ItemClickListener listener) {
        if(listener != null && this.listeners != null) {
            int index = this.listeners.indexOf(listener);
            if(index < 0) {
                this.listeners.add(listener);
                ++this.listenerCount;
            }

        }
    }

    @Override
    public final int getItemCount() {
        // Returns the caller-set itemCount rather than kinds.size(), so itemCount has to change
        // whenever kinds does.
        return this.itemCount;
    }

    /** The context the adapter was made with; DalreTixFragment clears it on destroy. */
    public Context context;

    public KindAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        // The parent is kept so KindSelectTask can read its descendant focusability.
        this.parent = (ViewGroup)recyclerView.getParent();
        this.inflater = LayoutInflater.from(context);
        if(this.clickListener != null) {
            this.clickListener.adapter = null;
            this.clickListener = null;
        }

        if(this.keyListener != null) {
            this.keyListener.adapter = null;
            this.keyListener = null;
        }

        if(this.focusListener != null) {
            this.focusListener.adapter = null;
            this.focusListener = null;
        }

        // Each listener holds a back reference to this adapter, and its callback does nothing once
        // that reference is null.
        this.clickListener = new KindClickListener(this);
        this.keyListener = new KindKeyListener(this);
        this.focusListener = new KindFocusListener(this);
        this.listeners = new ArrayList();
        this.deafultTextColor = context.getResources().getColor(R.color.cr_vod_main_kind_text_color);
    }

    /**
     * The item layout's root view is cast to SuperTextView, so the layout root must be that type
     * or holder creation throws ClassCastException.
     */
    public static final class KindViewHolder extends RecyclerView.ViewHolder {
        public final SuperTextView textView;

        public KindViewHolder (View view) {
            super(view);
            this.textView = (SuperTextView)view;
        }
    }

    /**
     * Forwards every key event other than ACTION_UP, such as key-down, with the row's position and
     * keyCode. It returns false so the view's normal key handling, such as focus movement, still
     * runs.
     */
    public static final class KindKeyListener implements View.OnKeyListener {
        public KindAdapter adapter;

        public KindKeyListener(KindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_UP && this.adapter != null) {
                try {
                    KindAdapter owner = this.adapter;
                    int position = owner.recyclerView.getChildAdapterPosition(view);
                    // The loop is bounded by the listenerCount read here. Any exception from the
                    // lookup or a listener is swallowed, and it ends the loop, so later listeners
                    // miss that event.
                    int count = owner.listenerCount;

                    for(int index = 0; index < count; ++index) {
                        ((ItemClickListener)owner.listeners.get(index)).onPositionChanged(position, keyCode);
                    }
                } catch (Exception ignored) {
                    ;
                }
            }

            return false;
        }
    }

    /**
     * Reports only focus gains; a row losing focus notifies nobody.
     */
    public static final class KindFocusListener implements View.OnFocusChangeListener {
        public KindAdapter adapter;

        public KindFocusListener(KindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if(this.adapter != null) {
                try {
                    KindAdapter owner = this.adapter;
                    // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) when the row's
                    // position is unknown, and that value is passed on unchanged.
                    int position = owner.recyclerView.getChildAdapterPosition(view);
                    if(hasFocus) {
                        int count = owner.listenerCount;

                        for(int index = 0; index < count; ++index) {
                            ((ItemClickListener)owner.listeners.get(index)).onPositionSelected(position);
                        }
                    }
                } catch (Exception ignored) {
                    ;
                }
            }

        }
    }

    /**
     * Passes the clicked view and its adapter position to each listener in registration order.
     */
    public static final class KindClickListener implements View.OnClickListener {
        public KindAdapter adapter;

        public KindClickListener(KindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View view) {
            if(this.adapter != null) {
                try {
                    KindAdapter owner = this.adapter;
                    int position = owner.recyclerView.getChildAdapterPosition(view);
                    int count = owner.listenerCount;

                    for(int index = 0; index < count; ++index) {
                        ((ItemClickListener)owner.listeners.get(index)).onItemClick(view, position);
                    }
                } catch (Exception ignored) {
                    ;
                }
            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        return new KindAdapter.KindViewHolder(this.inflater.inflate(R.layout.cr_vod_main_kind_item, group, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KindAdapter.KindViewHolder kindHolder = (KindAdapter.KindViewHolder)holder;
        BELVIDORKind kind = kinds.get(position);

        kindHolder.textView.setText(kind.name);
        if(kindHolder.textView != null) {
            // The same three listener instances go on every row. They find the row from the view
            // when the event arrives, so a recycled view needs no per-row state.
            kindHolder.textView.setOnClickListener(this.clickListener);
            kindHolder.textView.setOnFocusChangeListener(this.focusListener);
            kindHolder.textView.setOnKeyListener(this.keyListener);
        }

    }
}
