package app.movies;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.vod.datas.VodKindEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The adapter class which is used for the kind list.
 */
public final class KindAdapter extends RecyclerView.Adapter<KindAdapter.KindViewHolder> {

    public static final class KindClickListener implements View.OnClickListener {

        public KindAdapter adapter;

        public KindClickListener(KindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View v) {
            KindAdapter ka = adapter;
            if(ka == null) return;

            try {
                // throws while no RecyclerView is set.
                Objects.requireNonNull(ka.recyclerView);
                int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                // The loop is bounded by listenerCount, which addRvItemListener and
                // delRvItemListener keep equal to listeners.size().
                int len = ka.listenerCount;
                for(int i=0; i<len;++i) {
                    ((OnAdapterItemListener)ka.listeners.get(i)).onItemClick(v, index);
                }
            } catch(Exception ex) { }
        }

    };

    public static final class KindKeyListener implements View.OnKeyListener {

        public KindAdapter adapter;

        public KindKeyListener(KindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Every action except ACTION_UP is forwarded, so ACTION_MULTIPLE also reaches
            // listeners. Returning false keeps default navigation.
            if(event.getAction() != KeyEvent.ACTION_UP) {
                KindAdapter ka = adapter;
                if(ka != null) {
                    try {
                        // throws while no RecyclerView is set.
                        Objects.requireNonNull(ka.recyclerView);
                        int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                        int len = ka.listenerCount;
                        for(int i=0; i<len;++i) {
                            ((OnAdapterItemListener)ka.listeners.get(i)).onItemKeyCode(v, keyCode, event, index);
                        }
                    } catch(Exception ex) { }
                }
            }
            return false;
        }

    };

    public static final class KindFocusListener implements View.OnFocusChangeListener {

        public KindAdapter adapter;

        public KindFocusListener(KindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            KindAdapter ka = adapter;
            if(ka == null) return;

            if(hasFocus) {
                try {
                    // throws while no RecyclerView is set.
                    Objects.requireNonNull(ka.recyclerView);
                    int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    int len = ka.listenerCount;
                    for(int i=0; i<len;++i) {
                        ((OnAdapterItemListener)ka.listeners.get(i)).onItemSelected(v, index);
                    }
                } catch(Exception ex) { }
            }
        }

    };

    /**
     * The current kinds.
     */
    public List<VodKindEx> kinds;

    /**
     * The last position.
     */
    public int previousIndex;

    /**
     * The active position means the selected text color position.
     * And it should be only one at once.
     */
    public int selectedIndex;

    /**
     * The text colors, indexed by the status of a kind.
     */
    public ColorStateList[] textColors;

    /**
     * The key listeners which added by {@link #addRvItemListener(OnAdapterItemListener)}.
     */
    public final ArrayList listeners;

    /**
     * The count of listeners.
     */
    public int listenerCount;

    /**
     * The layout inflater.
     */
    public final LayoutInflater inflater;

    /**
     * The current selected kind.
     */
    public VodKindEx selectedKind;

    /**
     * The click event listener.
     */
    public KindClickListener clickListener;

    /**
     * The key event listener.
     */
    public KindKeyListener keyListener;

    /**
     * The focus event listener.
     */
    public KindFocusListener focusListener;

    /**
     * The RecyclerView.
     */
    public RecyclerView recyclerView;

    /**
     * The constructor.
     *
     * @param context the context.
     */
    public KindAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        listenerCount = 0;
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
        clickListener = new KindClickListener(this);
        keyListener = new KindKeyListener(this);
        focusListener = new KindFocusListener(this);
        listeners = new ArrayList();
    }

    /**
     * Null and duplicate listeners are ignored. listenerCount changes only when the list actually
     * changes, so it stays equal to the list size.
     */
    public void addRvItemListener(OnAdapterItemListener l) {
        if(l != null && listeners != null) {
            if(!listeners.contains(l)) {
                listeners.add(l);
                ++listenerCount;
            }
        }
    }

    public void delRvItemListener(OnAdapterItemListener l) {
        if(l != null && listeners != null) {
            if(listeners.remove(l)) {
                --listenerCount;
            }
        }
    }

    @Override
    public final int getItemCount() {
        return kinds == null ? 0 : kinds.size();
    }

    public final void loadDatas(List<VodKindEx> kinds) {
        this.kinds = kinds;
        // A non-empty list selects the first kind. An empty or null list gives -1 and leaves
        // selectedKind at its earlier value. Item statuses are not reset here.
        selectedIndex = getItemCount() > 0 ? 0 : -1;
        if(selectedIndex == 0) {
            selectedKind = this.kinds.get(0);
        }
        previousIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(KindViewHolder vh, int index) {
        VodKindEx kind = kinds.get(index);
        vh.setData(kind, textColors);
    }

    @Override
    public final KindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.movies_tk_kind_item_ex, parent, false);
        return new KindViewHolder(view, this);
    }

    /**
     * Set selected recyclerview item by position, this operation will
     * change the status which picks the color in the color-list.
     * When onBindViewHolder() or notifyDataSetChanged() invoked, it will
     * choose right color automatically.
     *
     * @param position the position which need change color, the position
     *                 will mark as selected.
     */
    public final void moveSelection(int position) {
        // Does nothing until recyclerView is assigned.
        if(recyclerView == null) return;

        // reset the status of the previous item.
        int index = previousIndex;
        // The previous item gets status 2 and the new one status 0; the next bind uses these
        // statuses to pick from textColors.
        if(index >= 0 && index < getItemCount()) {
            kinds.get(previousIndex).setStatus(2);
            notifyItemChanged(previousIndex);
        }

        // An out-of-range position still clears the previous item but leaves both indexes
        // unchanged, so no item is marked.
        if(position >= 0 && position < getItemCount()) {
            kinds.get(position).setStatus(0);
            notifyItemChanged(position);
            selectedIndex = position;
            previousIndex = selectedIndex;
        }
    }

    /**
     * Set current focused position.
     *
     * @param position the focus position.
     */
    public final void setSelection(int position) {
        // recyclerView must be assigned before calling. An empty list returns early.
        int itemCount = getItemCount();
        if(itemCount == 0) return;

        // Out-of-range positions fall back to the first item, e.g. with 5 items, position 9
        // focuses index 0.
        itemCount = (position < 0 || position >= itemCount)?0:position;
        KindViewHolder holder = (KindViewHolder)recyclerView.findViewHolderForAdapterPosition(itemCount);
        // Without a holder, scrollToPosition is called and focus is retried from a posted task on a later frame.
        if(holder == null) {
            recyclerView.scrollToPosition(position);
            // at the second time, finally we can get the right
            // item-view.
            recyclerView.post(new FocusPositionTask(this, itemCount));
        } else {
            Utils.changeViewFocus(holder.itemView, true, true);
        }
    }

    public static final class KindViewHolder extends RecyclerView.ViewHolder {

        /**
         * The label which shows the kind name.
         */
        public final AppCompatTextView label;

        /**
         * The constructor.
         *
         * @param view the item view.
         */
        public KindViewHolder(View view, KindAdapter adapter) {
            super(view);
            label = view.findViewById(R.id.movies_tk_kind_item_ex_text_v);
            view.setOnClickListener(adapter.clickListener);
            view.setOnFocusChangeListener(adapter.focusListener);
            view.setOnKeyListener(adapter.keyListener);
        }

        /**
         * Shows the kind name and the text color of its status,
         * invoked by onBindViewHolder().
         *
         * @param data         the kind infos.
         * @param textColors   the color list, indexed by the status of the kind.
         */
        public final void setData(VodKindEx data, ColorStateList[] textColors) {
            String tag = data.getShowName();
            label.setText(tag);
            if(textColors != null) {
                // getStatus indexes textColors directly. moveSelection sets statuses 0 and 2, so
                // the array needs at least three entries.
                label.setTextColor(textColors[data.getStatus()]);
            }
        }

    }

}
