/*
 * RecyclerView adapter for a list of text items, where each item view is itself a TextView showing
 * one entry of names. Shared click, key and focus listener objects pass events, with the item's
 * adapter position, to registered OnAdapterItemListener objects. Focus changes also play a scale
 * animation. setSelection moves focus to an item, posting a DeferredAction to try again when the
 * item is not laid out yet. release unlinks the listener objects from the adapter so their
 * callbacks return early.
 */
package app.movies;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;

import java.util.ArrayList;
import java.util.Objects;

import app.anim.FocusAnimator;

public final class SearchInputAdapter extends RecyclerView.Adapter<SearchInputAdapter.SearchViewHolder> {

    public static final class SearchClickListener implements View.OnClickListener {

        public SearchInputAdapter adapter;

        public SearchClickListener(SearchInputAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View v) {
            SearchInputAdapter a = adapter;
            if(a == null) return;

            // Exceptions during a click are printed, while the key and focus listeners drop them
            // without output.
            try {
                // throws while no RecyclerView is set.
                Objects.requireNonNull(a.recyclerView);
                // A parent that is not a RecyclerView throws a ClassCastException here, which ends
                // the dispatch.
                int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                ArrayList ls = a.listeners;
                int count = ls.size();
                for(int i=0;i<count;++i) {
                    ((OnAdapterItemListener)ls.get(i)).onItemClick(v, position);
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public static final class SearchKeyListener implements View.OnKeyListener {

        public SearchInputAdapter adapter;

        public SearchKeyListener(SearchInputAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Every key action except ACTION_UP is forwarded, including repeated key-downs; false
            // is returned so the key is never consumed.
            if(event.getAction() != KeyEvent.ACTION_UP) {
                SearchInputAdapter a = adapter;
                if(a != null) {
                    try {
                        // throws while no RecyclerView is set.
                        Objects.requireNonNull(a.recyclerView);
                        int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                        ArrayList ls = a.listeners;
                        int count = ls.size();
                        for(int i=0;i<count;++i) {
                            ((OnAdapterItemListener)ls.get(i)).onItemKeyCode(v, keyCode, event, position);
                        }
                    } catch(Exception ex) { }
                }
            }
            return false;
        }

    }

    public static final class SearchFocusListener implements View.OnFocusChangeListener {

        public SearchInputAdapter adapter;

        public SearchFocusListener(SearchInputAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            SearchInputAdapter a = adapter;
            if(a == null) return;

            try {
                // The scale animation runs on both gain and loss, before the RecyclerView check,
                // so it plays even when no RecyclerView is set; listeners hear only about focus
                // gain.
                a.focusAnimator.animate(v, hasFocus);
                if(hasFocus) {
                    // throws while no RecyclerView is set.
                    Objects.requireNonNull(a.recyclerView);
                    int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    ArrayList ls = a.listeners;
                    int count = ls.size();
                    for(int i=0;i<count;++i) {
                        ((OnAdapterItemListener)ls.get(i)).onItemSelected(v, position);
                    }
                }
            } catch(Exception ex) { }
        }

    }

    /**
     * The layout inflater.
     */
    public LayoutInflater inflater;

    /**
     * The animation played when an item gets or loses focus.
     */
    public final FocusAnimator focusAnimator;

    /**
     * The key listeners which added by {@link #addRvItemListener(OnAdapterItemListener)}.
     */
    public final ArrayList listeners;

    /**
     * The index of current selected item.
     */
    public int selectedIndex;

    /**
     * The names in each item.
     */
    public String[] names;
    public String[] subtitles;

    /**
     * The click event listener.
     */
    public SearchClickListener clickListener;

    /**
     * The key event listener.
     */
    public SearchKeyListener keyListener;

    /**
     * The focus event listener.
     */
    public SearchFocusListener focusListener;

    /**
     * The RecyclerView.
     */
    public RecyclerView recyclerView;

    public SearchInputAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        release();
        clickListener = new SearchClickListener(this);
        keyListener = new SearchKeyListener(this);
        focusListener = new SearchFocusListener(this);
        listeners = new ArrayList();
        // Focus gain scales an item to 1.05 times linearly over 100 ms; focus loss scales it back
        // to 1 with an overshoot interpolator of tension 6, so it briefly goes past 1 before
        // settling.
        LinearInterpolator interpolator = new LinearInterpolator();
        ObjectAnimator enterAnimator = new ObjectAnimator();
        long duration = 100;
        enterAnimator.setDuration(duration);
        enterAnimator.setInterpolator(interpolator);
        enterAnimator.setValues(
                PropertyValuesHolder.ofFloat("scaleX", 1.05f),
                PropertyValuesHolder.ofFloat("scaleY", 1.05f));
        ObjectAnimator exitAnimator = new ObjectAnimator();
        exitAnimator.setDuration(duration);
        exitAnimator.setInterpolator(new OvershootInterpolator(6));
        exitAnimator.setValues(
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f));
        // focusAnimator is final and is built once per adapter from these two animators.
        FocusAnimator f = new FocusAnimator();
        f.enterAnimator = enterAnimator;
        f.exitAnimator = exitAnimator;
        focusAnimator = f;
    }

    /**
     * Null and already registered listeners are ignored.
     */
    public void addRvItemListener(OnAdapterItemListener l) {
        if(l != null && listeners != null) {
            if(!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    @Override
    public final void onBindViewHolder(SearchViewHolder vh, int index) {
        // names is not null here, because getItemCount returns 0 for null and then no position is
        // bound.
        String name = names[index];
        vh.setText(name);
    }

    @Override
    public final SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.search_page_ex_input_item_layout, parent, false);
        return new SearchViewHolder(view, this);
    }

    /**
     * The item count follows names only. selectedIndex resets to 0 for a non-empty array and to -1
     * for a null or empty one, and then every item is rebound.
     */
    public final void setData(String[] names, String[] subtitles) {
        this.names = names;
        this.subtitles = subtitles;
        selectedIndex = getItemCount() > 0 ? 0 : -1;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return names == null ? 0 : names.length;
    }

    /**
     * Clears the listener list and unlinks each listener object from this adapter, so views that
     * still hold them see a null adapter and return early. Holders created after this get null
     * listeners.
     */
    public final void release() {
        if(listeners != null) listeners.clear();
        if(clickListener != null) {
            clickListener.adapter = null;
            clickListener = null;
        }
        if(keyListener != null) {
            keyListener.adapter = null;
            keyListener = null;
        }
        if(focusListener != null) {
            focusListener.adapter = null;
            focusListener = null;
        }
    }

    /**
     * Removing a listener that was never added has no effect.
     */
    public void delRvItemListener(OnAdapterItemListener l) {
        if(l != null && listeners != null) {
            listeners.remove(l);
        }
    }


    /**
     * Set current focused position.
     *
     * @param position the focus position.
     */
    public final void setSelection(int position) {
        // Does nothing when there are no items; a position outside 0 to itemCount-1 focuses item
        // 0, so with 5 items setSelection(7) focuses item 0.
        int itemCount = getItemCount();
        if(itemCount == 0) return;

        itemCount = (position < 0 || position >= itemCount)?0:position;
        // recyclerView must be set before this call, since it is used here without a null check.
        SearchViewHolder holder = (SearchViewHolder)recyclerView.findViewHolderForAdapterPosition(itemCount);
        // A null holder means the item has no bound view yet; the posted DeferredAction in mode 0
        // looks it up again on a later pass of the main thread's queue, after the scroll request.
        if(holder == null) {
            recyclerView.scrollToPosition(position);
            // at the second time, finally we can get the right
            // item-view.
            recyclerView.post(new DeferredAction(this, itemCount, 0));
        } else {
            Utils.changeViewFocus(holder.itemView, true, true);
        }
    }

    public static final class SearchViewHolder extends RecyclerView.ViewHolder {

        /**
         * The label which shows the text.
         */
        public final TextView label;

        public SearchViewHolder(View v, SearchInputAdapter a) {
            super(v);
            // The inflated root must be a TextView, since the whole item view is used as the
            // label.
            label = (TextView)v;
            v.setOnClickListener(a.clickListener);
            v.setOnFocusChangeListener(a.focusListener);
            v.setOnKeyListener(a.keyListener);
        }

        public final void setText(String text) {
            label.setText(text);
        }

    }

}
