/*
 * Supplies key views for a search keypad RecyclerView, in one of two layouts chosen by fullMode,
 * and passes clicks, focus gains and key events from each key to a list of registered
 * ItemClickListener objects. The constructor creates one instance of each listener class, and
 * binding attaches those same instances to every key view. Each listener finds the view's adapter
 * position through the owning RecyclerView and calls the registered listeners in registration
 * order. Callers fill items and itemCount directly before the list is laid out. setSelection moves
 * focus to the first key, deferring the focus request by a post when that key has no holder yet.
 */
package app.vod;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.luckyhk.tv.R;

import app.focus.FocusHelper;
import app.listener.ItemClickListener;

import java.util.ArrayList;

public final class KeypadAdapter extends RecyclerView.Adapter {
    public static final class KeyViewHolder extends RecyclerView.ViewHolder {
        public KeyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final RecyclerView recyclerView;
    public final LayoutInflater inflater;

    public KeyListener keyListener;
    public FocusListener focusListener;
    public ClickListener clickListener;
    /**
     * Listeners kept in registration order; listenerCount mirrors its size and bounds every
     * dispatch loop, so the two must change together.
     */
    public final ArrayList rvItemListeners;
    public int listenerCount;
    /**
     * Selects the layout for all items at once, because getItemViewType returns the same layout
     * for every position.
     */
    public boolean fullMode;
    /**
     * Binding reads positions 0 to itemCount - 1 of this array, so itemCount must not exceed
     * items.length or onBindViewHolder throws.
     */
    public String[] items;
    public int itemCount;

    public KeypadAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(recyclerView.getContext());

        if (this.clickListener != null) {
            this.clickListener.owner = null;
            this.clickListener = null;
        }

        if (this.keyListener != null) {
            this.keyListener.owner = null;
            this.keyListener = null;
        }

        if (this.focusListener != null) {
            this.focusListener.owner = null;
            this.focusListener = null;
        }

        // One instance of each listener is shared by every bound key view and reaches this adapter
        // through its owner field.
        this.clickListener = new ClickListener(this);
        this.keyListener = new KeyListener(this);
        this.focusListener = new FocusListener(this);

        this.rvItemListeners = new ArrayList();
    }

    /**
     * Ignores null and any listener already present by equals, so a listener is never called twice
     * for one event.
     */
    public void addRvItemListener(ItemClickListener itemClickListener) {
        if (itemClickListener != null && this.rvItemListeners != null) {
            ArrayList arrayList = this.rvItemListeners;
            if (arrayList.indexOf(itemClickListener) < 0) {
                arrayList.add(itemClickListener);
                this.listenerCount += 1;
            }
        }
    }

    /**
     * Removes one occurrence only when present, keeping listenerCount in step; null or unknown
     * listeners are ignored.
     */
    public void delVodKindListener(ItemClickListener ref) {
        if (ref != null && this.rvItemListeners != null) {
            ArrayList arrayList = this.rvItemListeners;
            if (arrayList.indexOf(ref) >= 0) {
                arrayList.remove(ref);
                this.listenerCount -= 1;
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // The layout resource ID doubles as the view type, which onCreateViewHolder inflates
        // directly; with fullMode true, every position gets the full-key layout.
        return this.fullMode ? R.layout.cr_vod_search_key_full_item
                : R.layout.cr_vod_search_key_t9_item;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String key = this.items[position];
        // Both key layouts must have a SuperTextView as their root view, or this cast throws.
        SuperTextView keyView = (SuperTextView) holder.itemView;
        // "del" and "empty" are shown as icons, every other key as text.
        if (key.equals("del")) {
            keyView.setShowState(true);
            keyView.setDrawable(R.drawable.search_backspace);
        } else if (key.equals("empty")) {
            keyView.setShowState(true);
            keyView.setDrawable(R.drawable.search_clear);
        } else {
            keyView.setShowState(false);
            keyView.setText(key);
        }

        holder.itemView.setOnClickListener(this.clickListener);
        holder.itemView.setOnFocusChangeListener(this.focusListener);
        holder.itemView.setOnKeyListener(this.keyListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = this.inflater;
        // viewType is the layout ID from getItemViewType; attachToRoot is false so the
        // RecyclerView adds the view itself.
        return new KeyViewHolder(layoutInflater.inflate(viewType, parent, false));
    }

    public static final class ClickListener implements View.OnClickListener {

        public KeypadAdapter owner;

        public ClickListener(KeypadAdapter adapter) {
            this.owner = adapter;
        }

        @Override
        public final void onClick(View view) {
            if (owner == null) {
                return;
            }
            try {
                // getChildAdapterPosition yields RecyclerView.NO_POSITION (-1) for a view without
                // an adapter position, and that -1 is passed on unchanged.
                int pos = owner.recyclerView.getClass() != null
                    ? owner.recyclerView.getChildAdapterPosition(view)
                    : 0;
                // An exception thrown by one listener is swallowed below and stops the remaining
                // listeners from being called for this click.
                int n = owner.listenerCount;
                for (int k = 0; k < n; k++) {
                    ((ItemClickListener) owner.rvItemListeners.get(k)).onItemClick(view, pos);
                }
            }
            catch (Exception ignored) {
            }

        }
    }

    // Always focuses the first key, scrolling to it first when it is not laid out yet.
    public final void setSelection(int position) {
        if (itemCount > 0) {
            final RecyclerView recycler = recyclerView;

            // The lookup returns null when the first key has no laid-out holder, for instance
            // after it has scrolled out of view.
            RecyclerView.ViewHolder holder = (KeyViewHolder) recycler.findViewHolderForAdapterPosition(0);
            if (holder == null) {
                recycler.scrollToPosition(0);
                // The retry runs later from the view's message queue, after the scroll request; if
                // the holder is still missing then, focus is left as it was.
                recycler.post(new Runnable() {
                    @Override
                    public final void run() {

                        final RecyclerView.ViewHolder target = (KeyViewHolder) recycler.findViewHolderForAdapterPosition(0);

                        if (target != null) {
                            selectedPosition = 0;
                            FocusHelper.requestFocus(target.itemView, true, true);
                        }
                    }
                });
            } else {
                selectedPosition = 0;
                FocusHelper.requestFocus(holder.itemView, true, true);
            }

        }
    }

    /**
     * Set to 0 only when setSelection actually requests focus; nothing else in this class updates
     * it.
     */
    public int selectedPosition;

    public static final class FocusListener implements View.OnFocusChangeListener {
        public KeypadAdapter owner;

        public FocusListener(KeypadAdapter adapter) {
            this.owner = adapter;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if (owner == null) {
                return;
            }
            // Losing focus is not reported; each gain sends the position to onPositionSelected on
            // every listener.
            if(hasFocus) {
                try {
                    int pos = owner.recyclerView.getClass() != null
                            ? owner.recyclerView.getChildAdapterPosition(view)
                            : 0;
                    int n = owner.listenerCount;
                    for (int i = 0; i < n; i++) {
                        ((ItemClickListener) owner.rvItemListeners.get(i)).onPositionSelected(pos);
                    }
                } catch(Exception ignored) {
                }

            }
        }
    }

    public static final class KeyListener implements View.OnKeyListener {
        public KeypadAdapter owner;

        public KeyListener(KeypadAdapter adapter) {
            this.owner = adapter;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            // Action 1 is ACTION_UP; only other actions are reported.
            if (event.getAction() != 1 && this.owner != null) {
                try {
                    int pos = owner.recyclerView.getClass() != null
                            ? owner.recyclerView.getChildAdapterPosition(view)
                            : 0;
                    int count = this.owner.listenerCount;

                    for (int i = 0; i < count; i++) {
                        ((ItemClickListener) this.owner.rvItemListeners.get(i))
                                .onPositionChanged(pos, keyCode);
                    }
                } catch(Exception ignored) {
                }

            }

            // Returning false leaves the event unconsumed, so the view's normal key handling, such
            // as focus movement, still runs.
            return false;
        }
    }
}
