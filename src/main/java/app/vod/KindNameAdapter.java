/*
 * Binds a list of name strings to focusable text items in a RecyclerView. Each item's click, focus
 * gain and non-up key events go to the registered ItemClickListeners along with the item's adapter
 * position. Callers fill names and itemCount. selectedIndex is set by tasks such as
 * KindNameSelectionTask and read by applyFocusColor() and resumeFocus(), which act only on items
 * currently laid out. Every item shares one instance of each view listener.
 */
package app.vod;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.rendara.utils.MLog;
import com.luckyhk.tv.R;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频分类
 */
public final class KindNameAdapter extends RecyclerView.Adapter {

    /**
     * Holds the inflated item view itself as its label, so the layout's root must be a
     * SuperTextView.
     */
    public static final class KindNameViewHolder extends RecyclerView.ViewHolder {

        public KindNameViewHolder(View v) {
            super(v);
            label = (SuperTextView) v;
        }

        public final com.coorchice.library.SuperTextView label;

    }

    public RecyclerView recyclerView;

    public final ViewGroup container;

    public List<String> names;

    /**
     * The adapter reports itemCount, not names.size(). It must not exceed the list size, or
     * onBindViewHolder fails in names.get().
     */
    public int itemCount;

    public LayoutInflater inflater;

    public KindNameClickListener clickListener;

    public KindNameFocusListener focusListener;

    public KindNameKeyListener keyListener;

    public final ArrayList itemListeners;

    public int selectedIndex;

    /**
     * Tracks itemListeners.size(). The event loops bound their index by it, so it has to change
     * together with the list, as the add and delete methods do.
     */
    public int listenerCount;

    public final int focusTextColor;


    /**
     * Marks the selected item with the focus color without moving focus. If that position has no
     * bound view holder (scrolled away or not yet laid out), nothing changes.
     */
    public final void applyFocusColor() {
        MLog.d("e", "marketFocusV selIndex " + selectedIndex);
        KindNameViewHolder holder = (KindNameViewHolder) this.recyclerView.findViewHolderForAdapterPosition(selectedIndex);
        if(holder != null) {
            holder.label.setTextColor(focusTextColor);
        }
    }

    /**
     * Resets the selected item to white, then posts a focus request for it, so focus moves after
     * the current message is handled rather than during this call.
     */
    public final void resumeFocus() {
        MLog.d("e", "resumeFocusV selIndex " + selectedIndex);
        KindNameViewHolder holder = (KindNameViewHolder) this.recyclerView.findViewHolderForAdapterPosition(selectedIndex);
        if(holder != null) {
            com.coorchice.library.SuperTextView label = holder.label;
            label.setTextColor(Color.WHITE);
            label.post(new KindNameFocusRestoreTask(holder));
        }
    }

    public void addRvItemListener(ItemClickListener listener) {
        if(listener == null) {
            return;
        }
        if(this.itemListeners == null) {
            return;
        }
        // indexOf uses equals(), so a listener already present is not added twice and
        // listenerCount stays in step.
        if(this.itemListeners.indexOf(listener) < 0) {
            this.itemListeners.add(listener);
            ++this.listenerCount;
        }
    }

    public void delVodKindListener(ItemClickListener listener) {
        if(listener == null) {
            return;
        }
        if(this.itemListeners == null) {
            return;
        }
        // Only a listener that is present is removed and counted down, which keeps listenerCount
        // equal to the list size.
        if(this.itemListeners.indexOf(listener) >= 0) {
            this.itemListeners.remove(listener);
            --this.listenerCount;
        }
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    /**
     * Every bind resets the text to white, so a focus color set by applyFocusColor() is lost when
     * the item is rebound.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        KindNameViewHolder kindHolder = (KindNameViewHolder)holder;
        String n = this.names.get(i);
        SuperTextView vodKindName = kindHolder.label;
        vodKindName.setText(n);
        vodKindName.setTextColor(Color.WHITE);
        View v = kindHolder.label;
        if(v != null) {
            v.setOnClickListener(this.clickListener);
            v.setOnFocusChangeListener(this.focusListener);
            v.setOnKeyListener(this.keyListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        return new KindNameViewHolder(inflater.inflate(R.layout.cr_vod_main_ckind_item, vg, false));
    }


    public static final class KindNameClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            if(this.owner == null) {
                return;
            }

            try {
                // The position is looked up from the view at event time, so it can be
                // RecyclerView.NO_POSITION (-1) for a view that has none. An exception from any
                // listener ends the loop without being rethrown, and later listeners are not
                // called.
                int pos = this.owner.recyclerView.getChildAdapterPosition(view);
                int count = this.owner.listenerCount;
                for(int i = 0; i < count; ++i) {
                    ItemClickListener listener = (ItemClickListener)this.owner.itemListeners.get(i);
                    listener.onItemClick(view, pos);
                }
            } catch(Exception ex) {

            }
        }

        public KindNameClickListener(KindNameAdapter owner) {
            this.owner = owner;
        }

        public KindNameAdapter owner;
    }


    public static final class KindNameFocusListener implements View.OnFocusChangeListener {

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if(this.owner == null) {
                return;
            }
            // Only focus gain is reported; losing focus sends nothing.
            if(hasFocus) {
                try {
                    int pos = this.owner.recyclerView.getChildAdapterPosition(view);
                    int count = this.owner.listenerCount;
                    for(int i = 0; i < count; ++i) {
                        ItemClickListener listener = (ItemClickListener)this.owner.itemListeners.get(i);
                        listener.onPositionSelected(pos);
                    }
                } catch(Exception ex) {

                }
            }
        }

        public KindNameFocusListener(KindNameAdapter owner) {
            this.owner = owner;
        }

        public KindNameAdapter owner;
    }


    public static final class KindNameKeyListener implements View.OnKeyListener {

        @Override
        public final boolean onKey(View view, int code, KeyEvent event) {
            // Every action except ACTION_UP is forwarded, including repeated ACTION_DOWN events
            // from a held key. Returning false leaves the key to the normal focus and click
            // handling.
            if(event.getAction() != KeyEvent.ACTION_UP && this.owner != null) {
                try {
                    int pos = this.owner.recyclerView.getChildAdapterPosition(view);
                    int count = this.owner.listenerCount;
                    for(int i = 0; i < count; ++i) {
                        ItemClickListener listener = (ItemClickListener)this.owner.itemListeners.get(i);
                        listener.onPositionChanged(pos, code);
                    }
                } catch(Exception ex) {

                }
            }
            return false;
        }

        public KindNameKeyListener(KindNameAdapter owner) {
            this.owner = owner;
        }

        public KindNameAdapter owner;
    }

    /** The context the adapter was made with; DalreTixFragment clears it on destroy. */
    public Context context;

    public KindNameAdapter(Context ctx, RecyclerView rv) {
        super();
        this.context = ctx;
        this.recyclerView = rv;
        // The parent is read once here, so the RecyclerView should already sit in a ViewGroup;
        // selection tasks later call container.getDescendantFocusability().
        this.container = (ViewGroup)this.recyclerView.getParent();
        this.inflater = LayoutInflater.from(ctx);
        KindNameClickListener clickListener = this.clickListener;
        if(clickListener != null) {
            clickListener.owner = null;
            this.clickListener = null;
        }
        KindNameKeyListener keyListener = this.keyListener;
        if(keyListener != null) {
            keyListener.owner = null;
            this.keyListener = null;
        }
        KindNameFocusListener focusListener = this.focusListener;
        if(focusListener != null) {
            focusListener.owner = null;
            this.focusListener = null;
        }
        // Each listener holds this adapter as its owner. If owner is null, the listener's handler
        // returns without doing anything.
        this.clickListener = new KindNameClickListener(this);
        this.keyListener = new KindNameKeyListener(this);
        this.focusListener = new KindNameFocusListener(this);
        this.itemListeners = new ArrayList();
        this.focusTextColor = ctx.getResources().getColor(R.color.cr_vod_main_kind_text_color);
    }

}
