/*
 * A leanback Presenter that draws each VodKindEx as a text row coloured by its status. It turns
 * row clicks, key presses and focus gains into OnAdapterItemListener calls carrying the row's
 * adapter position. The three listener objects are created once, shared by every row view, and
 * reach the registered list through their host field. Events flow only while host is set and
 * recyclerView is non-null.
 */
package app.movies;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.luckyhk.tv.R;
import com.models.vod.datas.VodKindEx;

import java.util.ArrayList;

/**
 * Presenter for kind rows. Every item view shares one click, key and focus listener. Each of them
 * forwards events to the registered OnAdapterItemListener objects in the order they were added.
 */
public final class KindPresenter extends Presenter {

    /**
     * Holds OnAdapterItemListener objects in registration order. The list is raw, so each dispatch
     * casts its elements, and it is never replaced, so release only empties it.
     */
    public final ArrayList listeners;
    public int kindBase;
    public int kindOffset;
    public LayoutInflater inflater;
    /**
     * Indexed by VodKindEx.getStatus() on bind, and null leaves the text colours as they are.
     */
    public ColorStateList[] textColors;
    /**
     * Never assigned in this class. The owner must set it before any event is forwarded, since all
     * three listeners check it first.
     */
    public RecyclerView recyclerView;

    /**
     * Shared by every row view created while it is set. release nulls it, and rows created
     * afterwards get null listeners.
     */
    public ItemClickListener clickListener;
    public ItemKeyListener keyListener;
    public ItemFocusListener focusListener;

    public KindPresenter(Context ctx) {
        this.inflater = LayoutInflater.from(ctx);
        // This runs while every field is still null, so it clears nothing here. The listeners and
        // the list are created after it.
        this.release();
        this.clickListener = new ItemClickListener(this);
        this.keyListener = new ItemKeyListener(this);
        this.focusListener = new ItemFocusListener(this);
        this.listeners = new ArrayList();
    }

    /**
     * Detaches the shared listeners from this adapter. Item views keep the old listener objects,
     * whose host is now null, so their later events are ignored. Views created after this get no
     * listeners at all.
     */
    public final void release() {
        if (listeners != null) listeners.clear();
        if (clickListener != null) {
            clickListener.host = null;
            clickListener = null;
        }
        if (keyListener != null) {
            keyListener.host = null;
            keyListener = null;
        }
        if (focusListener != null) {
            focusListener.host = null;
            focusListener = null;
        }
    }

    /**
     * Null and already registered listeners are ignored, so each listener is called once per
     * event.
     */
    public void addRvItemListener(OnAdapterItemListener l) {
        if (l != null && listeners != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void delRvItemListener(OnAdapterItemListener l) {
        // Removing a listener that was never added does nothing. remove matches by equals, and the
        // add guard leaves at most one match.
        if (l != null && listeners != null) {
            listeners.remove(l);
        }
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        KindViewHolder itemViewHolder = (KindViewHolder) vh;
        VodKindEx k = (VodKindEx) item;
        ColorStateList[] tcs = this.textColors;
        itemViewHolder.titleView.setText(k.getShowName());
        // getStatus() indexes textColors, so it must be below the array length. When no colors are
        // set, the text keeps whatever color it already had.
        if (tcs != null) itemViewHolder.titleView.setTextColor(tcs[k.getStatus()]);
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.search_page_ex_kinds_item_layout, parent, false);
        return new KindViewHolder(view, this);
    }

    public static final class KindViewHolder extends Presenter.ViewHolder {

        public final TextView titleView;

        public KindViewHolder(View view, KindPresenter adapter) {
            super(view);
            this.titleView = view.findViewById(R.id.search_page_ex_kinds_item_text_v);
            view.setOnClickListener(adapter.clickListener);
            view.setOnFocusChangeListener(adapter.focusListener);
            view.setOnKeyListener(adapter.keyListener);
        }
    }

    public static final class ItemClickListener implements View.OnClickListener {

        /**
         * Set by the presenter's constructor and cleared by release. A null host turns every click
         * into a no-op.
         */
        public KindPresenter host;

        public ItemClickListener(KindPresenter a) {
            this.host = a;
        }

        @Override
        public final void onClick(View v) {
            if (host == null) return;
            // Events are dropped until recyclerView has been assigned.
            if (host.recyclerView == null) return;
            // The position is read from the view's place in its parent RecyclerView at event time,
            // so a recycled row reports its new position. A row that is no longer bound gives -1
            // (NO_POSITION), and a parent that is not a RecyclerView throws ClassCastException,
            // which is swallowed.
            try {
                // Any exception ends the loop, so listeners after a failing one miss this click.
                int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                // The size is read once, so a listener added during dispatch is first called on
                // the next click.
                int size = host.listeners.size();
                for (int i = 0; i < size; i++) {
                    ((OnAdapterItemListener) host.listeners.get(i)).onItemClick(v, index);
                }
            } catch (Exception ignore) {
            }
        }

    }

    public static final class ItemKeyListener implements View.OnKeyListener {

        public KindPresenter host;

        public ItemKeyListener(KindPresenter a) {
            this.host = a;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Key-up is never forwarded, but every other action is. Returning false leaves the
            // event unconsumed, so default focus movement still happens.
            if (event.getAction() == KeyEvent.ACTION_UP) return false;
            if (host == null) return false;
            if (host.recyclerView == null) return false;
            try {
                // A held key repeats as further ACTION_DOWN events, so each repeat is forwarded
                // with the same keyCode and position.
                int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                int size = host.listeners.size();
                for (int i = 0; i < size; i++) {
                    ((OnAdapterItemListener) host.listeners.get(i)).onItemKeyCode(v, keyCode, event, index);
                }
            } catch (Exception ignore) {
            }
            return false;
        }
    }

    public static final class ItemFocusListener implements View.OnFocusChangeListener {

        public KindPresenter host;

        public ItemFocusListener(KindPresenter a) {
            this.host = a;
        }

        @Override
        public final void onFocusChange(View v, boolean focus) {
            if (host == null) return;
            // Only gaining focus is reported. Losing it is ignored.
            if (focus) {
                if (host.recyclerView == null) return;
                try {
                    // Example: focusing the third row calls onItemSelected(v, 2) on every
                    // registered listener, in registration order.
                    int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    int size = host.listeners.size();
                    for (int i = 0; i < size; i++) {
                        ((OnAdapterItemListener) host.listeners.get(i)).onItemSelected(v, index);
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }
}
