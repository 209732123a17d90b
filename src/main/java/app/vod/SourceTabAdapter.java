/*
 * Shows source names as text tabs and keeps two indexes. selectedIndex is the tab last set by
 * setSelIndex, setSelection or setSrcSelIndex. sourceSelectedIndex is the active source, drawn in
 * selectedTextColor while the other tabs are white. Tab clicks, focus gains and non-ACTION_UP key
 * events are mapped to adapter positions and forwarded to the registered ItemClickListener
 * objects. recyclerView is set only in onAttachedToRecyclerView, so setSelection and
 * setSrcSelIndex need the adapter attached first. The caller fills sourceNames and count.
 */
package app.vod;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import app.focus.FocusHelper;

import com.rendara.utils.MLog;
import com.luckyhk.tv.R;

import java.util.ArrayList;
import java.util.List;

public final class SourceTabAdapter extends RecyclerView.Adapter {

    /**
     * Null until the adapter is attached. The listeners read it inside try blocks, so events that
     * arrive before attachment are dropped.
     */
    public RecyclerView recyclerView;
    public int selectedIndex;
    /**
     * Count reported to the RecyclerView. onBindViewHolder reads sourceNames.get(position), so
     * sourceNames must hold at least count names.
     */
    public int count;
    /**
     * Index of the highlighted source; -1 means none.
     */
    public int sourceSelectedIndex;
    /**
     * Holder last bound at sourceSelectedIndex; it is not cleared when that holder is recycled for
     * another position.
     */
    public SourceTabViewHolder selectedHolder;
    /**
     * The only non-white text color the tabs use; it marks the tab at sourceSelectedIndex.
     */
    public final int selectedTextColor;
    public List<String> sourceNames;
    /**
     * Registered ItemClickListener objects; add and delete keep listenerCount equal to their
     * number.
     */
    public ArrayList listeners;
    public int listenerCount;
    public SourceClickListener clickListener;
    public SourceFocusListener focusListener;
    public SourceKeyListener keyListener;

    public SourceTabAdapter(Context context) {
        if(this.clickListener != null) {
            this.clickListener.owner = null;
            this.clickListener = null;
        }

        if(this.focusListener != null) {
            this.focusListener.owner = null;
            this.focusListener = null;
        }

        if(this.keyListener != null) {
            this.keyListener.owner = null;
            this.keyListener = null;
        }

        // Each listener gets a back reference to this adapter and ignores events once that
        // reference is null.
        this.clickListener = new SourceClickListener(this);
        this.keyListener = new SourceKeyListener(this);
        this.focusListener = new SourceFocusListener(this);
        this.listeners = new ArrayList();
        this.selectedTextColor = context.getResources().getColor(R.color.cr_vod_main_kind_text_color);
        // Starting at -1 leaves every tab white until setSrcSelIndex picks one.
        this.sourceSelectedIndex = -1;
    }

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
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return new SourceTabViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.cr_vod_juji_cate_layout, group, false));
    }

    @Override
    public final int getItemCount() {
        return this.count;
    }

    /**
     * Records the index only; no tab is focused or recolored.
     */
    public final void setSelIndex(int index) {
        MLog.d("k", String.format("setSelIndex %d", new Object[]{Integer.valueOf(index)}));
        this.selectedIndex = index;
    }

    /**
     * Ignores positions outside 0..count-1. A laid-out tab is focused immediately. Otherwise the
     * list scrolls to it and a posted task retries after layout, updating selectedIndex only if a
     * holder is found.
     */
    public final void setSelection(final int position) {
        MLog.d("k", String.format("setSelection %d", new Object[]{Integer.valueOf(position)}));
        if(position >= 0 && position < this.count) {
            SourceTabViewHolder holder = (SourceTabViewHolder)this.recyclerView.findViewHolderForAdapterPosition(position);
            if(holder == null) {
                this.recyclerView.scrollToPosition(position);
                // the holder only exists once the list has scrolled to it
                this.recyclerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        // If the tab still has no holder, neither the index nor the focus changes.
                        SourceTabViewHolder scrolledHolder = (SourceTabViewHolder)SourceTabAdapter.this.recyclerView.findViewHolderForAdapterPosition(position);
                        if(scrolledHolder != null) {
                            SourceTabAdapter.this.selectedIndex = position;
                            FocusHelper.applyFocus(scrolledHolder.itemView, true, true);
                        }

                    }
                });
            } else {
                this.selectedIndex = position;
                FocusHelper.applyFocus(holder.itemView, true, true);
            }
        }

    }

    /**
     * Moves the highlight and sets both indexes to index. For example, with previous source 2 and
     * new source 4, tab 2 turns white and tab 4 takes selectedTextColor. Tabs that are not laid
     * out get the right color when bound, because onBindViewHolder compares against
     * sourceSelectedIndex.
     */
    public final void setSrcSelIndex(int index) {
        MLog.d("k", String.format("setSrcSelIndex %d", new Object[]{Integer.valueOf(index)}));
        int previousIndex = this.sourceSelectedIndex;
        this.sourceSelectedIndex = index;
        this.selectedIndex = index;
        if(previousIndex != index) {
            SourceTabViewHolder previousHolder = (SourceTabViewHolder)this.recyclerView.findViewHolderForAdapterPosition(previousIndex);
            if(previousHolder != null) {
                // -1 as an ARGB int is opaque white, the normal tab text color.
                previousHolder.textView.setTextColor(-1);
            }
        }
        // The new tab is recolored even when index equals the previous one.
        SourceTabViewHolder holder = (SourceTabViewHolder)this.recyclerView.findViewHolderForAdapterPosition(index);
        if(holder != null) {
            holder.textView.setTextColor(this.selectedTextColor);
        }

    }

    /**
     * Removes an equal listener if present and lowers listenerCount only then, keeping the loop
     * bound in step with the list.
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

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stores the list the adapter was attached to; this is the only place recyclerView is set.
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SourceTabViewHolder tabHolder = (SourceTabViewHolder)holder;
        // The color is chosen on every bind so a recycled tab does not keep the highlight from its
        // old position.
        boolean isSourceSelected = position == this.sourceSelectedIndex;
        if(isSourceSelected) {
            this.selectedHolder = tabHolder;
        }

        tabHolder.textView.setTextColor(isSourceSelected? this.selectedTextColor: -1);
        tabHolder.textView.setText(this.sourceNames.get(position));
        tabHolder.textView.setOnClickListener(this.clickListener);
        tabHolder.textView.setOnFocusChangeListener(this.focusListener);
        tabHolder.textView.setOnKeyListener(this.keyListener);
    }

    /**
     * The inflated root is cast to TextView, so the tab layout's root must be a TextView.
     */
    public static final class SourceTabViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public SourceTabViewHolder(View view) {
            super(view);
            this.textView = (TextView)view;
        }
    }

    public static final class SourceKeyListener implements View.OnKeyListener {
        public SourceTabAdapter owner;

        public SourceKeyListener(SourceTabAdapter adapter) {
            this.owner = adapter;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only events other than ACTION_UP are forwarded. The method returns false in every
            // case so default key handling still moves focus.
            if(event.getAction() != KeyEvent.ACTION_UP) {
                if(this.owner != null) {
                    try {
                        SourceTabAdapter adapter = this.owner;
                        int position = adapter.recyclerView.getChildAdapterPosition(view);
                        int count = adapter.listenerCount;

                        for(int index = 0; index < count; ++index) {
                            ((ItemClickListener)adapter.listeners.get(index)).onPositionChanged(position, keyCode);
                        }
                    } catch (Exception ignored) {
                        ;
                    }
                }
            }


            return false;
        }
    }

    public static final class SourceFocusListener implements View.OnFocusChangeListener {
        public SourceTabAdapter owner;

        public SourceFocusListener(SourceTabAdapter adapter) {
            this.owner = adapter;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if(this.owner == null) {
                return;
            }

            // Only focus gains are reported; losses are ignored.
            if(hasFocus) {
                try {
                    SourceTabAdapter adapter = this.owner;
                    int position = adapter.recyclerView.getChildAdapterPosition(view);
                    int count = adapter.listenerCount;

                    for(int index = 0; index < count; ++index) {
                        ((ItemClickListener)adapter.listeners.get(index)).onPositionSelected(position);
                    }
                } catch (Exception ignored) {
                    ;
                }
            }

        }
    }

    public static final class SourceClickListener implements View.OnClickListener {
        public SourceTabAdapter owner;

        public SourceClickListener(SourceTabAdapter adapter) {
            this.owner = adapter;
        }

        @Override
        public final void onClick(View view) {
            if(this.owner == null) {
                return;
            }

            try {
                SourceTabAdapter adapter = this.owner;
                // A listener exception is swallowed and ends the loop, so later listeners miss
                // that click.
                int position = adapter.recyclerView.getChildAdapterPosition(view);
                int count = adapter.listenerCount;

                for(int index = 0; index < count; ++index) {
                    ((ItemClickListener)adapter.listeners.get(index)).onItemClick(view, position);
                }
            } catch (Exception ignored) {
                ;
            }
        }
    }
}
