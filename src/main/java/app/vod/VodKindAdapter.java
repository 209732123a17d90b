/*
 * Binds a list of kinds, shown by name, to focusable text items in a RecyclerView. Item click,
 * focus gain and non-up key events go to the registered ItemClickListeners along with the item's
 * adapter position. setSelection() moves focus to a position, scrolling and retrying once after
 * layout when that item has no view yet. selectedIndex is set by setSelection() and
 * VodKindSelectionTask, and applyFocusColor() and resumeFocus() act on it.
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
import com.models.belvidor.datas.BELVIDORKind;

import app.focus.FocusHelper;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频分类
 */
public final class VodKindAdapter extends RecyclerView.Adapter {

    /**
     * The item layout's root view is cast straight to SuperTextView and used as the label.
     */
    public static final class VodKindViewHolder extends RecyclerView.ViewHolder {

        public VodKindViewHolder(View v) {
            super(v);
            label = (SuperTextView) v;
        }

        public final SuperTextView label;

    }

    public RecyclerView recyclerView;

    public final ViewGroup container;

    public List<BELVIDORKind> kinds;

    /**
     * Count reported to the RecyclerView. Callers set it along with kinds and keep it at most
     * kinds.size(), because onBindViewHolder reads kinds.get(i).name.
     */
    public int itemCount;

    public LayoutInflater inflater;

    public VodKindClickListener clickListener;

    public VodKindFocusListener focusListener;

    public VodKindKeyListener keyListener;

    public final ArrayList itemListeners;

    public int selectedIndex;

    /**
     * Kept equal to itemListeners.size() by the add and delete methods; the dispatch loops iterate
     * up to this value.
     */
    public int listenerCount;

    public final int focusTextColor;

    /**
     * Out-of-range positions are ignored. Example with 10 items: item 3, already laid out, gets
     * focus and selectedIndex 3 at once. Item 8, off screen, is scrolled to, and the posted retry
     * sets selectedIndex 8 and focuses it only if a holder exists by then.
     */
    public final void setSelection(int pos) {
        final int it = pos;
        if(it>=0&&it<itemCount) {
            VodKindViewHolder holder = (VodKindViewHolder) this.recyclerView.findViewHolderForAdapterPosition(it);
            if(holder == null) {
                this.recyclerView.scrollToPosition(it);
                // The runnable is queued behind the layout that scrollToPosition triggers, so the
                // second lookup can find the new view. If it still finds none, the request is
                // dropped.
                this.recyclerView.post(new Runnable() {

                    @Override
                    public final void run() {
                        VodKindAdapter vodKindAdapter = VodKindAdapter.this;
                        int i = it;
                        VodKindViewHolder vodKindHolder = (VodKindViewHolder) vodKindAdapter.recyclerView.findViewHolderForAdapterPosition(i);
                        if (vodKindHolder!=null) {
                            vodKindAdapter.selectedIndex = i;
                            FocusHelper.requestFocus(vodKindHolder.label, true, true);
                        }
                    }
                });
                return;
            }
            // selectedIndex changes only when a holder is found, so a failed selection leaves the
            // previous index in place.
            this.selectedIndex = it;
            FocusHelper.requestFocus(holder.label, true, true);
        }

    }

    /**
     * Only colors the selected item's text and leaves focus alone; if selectedIndex has no holder,
     * nothing changes.
     */
    public final void applyFocusColor() {
        MLog.d("b", "marketFocusV selIndex " + selectedIndex);
        VodKindViewHolder holder = (VodKindViewHolder) this.recyclerView.findViewHolderForAdapterPosition(selectedIndex);
        if(holder != null) {
            holder.label.setTextColor(focusTextColor);
        }
    }

    /**
     * Turns the selected item's text white and focuses it in a posted task, after the current
     * message has finished.
     */
    public final void resumeFocus() {
        MLog.d("b", "resumeFocusV selIndex " + selectedIndex);
        VodKindViewHolder holder = (VodKindViewHolder) this.recyclerView.findViewHolderForAdapterPosition(selectedIndex);
        if (holder != null) {
            SuperTextView label = holder.label;
            label.setTextColor(Color.WHITE);
            label.post(new VodKindFocusRestoreTask(holder));
        }
    }

    public void addRvItemListener(ItemClickListener listener) {
        if(listener == null) {
            return;
        }
        if(this.itemListeners == null) {
            return;
        }
        // A listener equal to one already registered is ignored, so each listener gets at most one
        // call per event.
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
     * The shared listener instances are set again on every bind, and the white text color clears
     * any highlight from applyFocusColor().
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VodKindViewHolder vodKindHolder = (VodKindViewHolder)holder;
        String n = this.kinds.get(i).name;
        SuperTextView vodKindName = vodKindHolder.label;
        vodKindName.setText(n);
        vodKindName.setTextColor(Color.WHITE);
        View v = vodKindHolder.label;
        if(v != null) {
            v.setOnClickListener(this.clickListener);
            v.setOnFocusChangeListener(this.focusListener);
            v.setOnKeyListener(this.keyListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        return new VodKindViewHolder(this.inflater.inflate(R.layout.cr_vod_main_ckind_item, vg, false));
    }

    /** The context the adapter was made with; VodMainFragment clears it on destroy. */
    public Context mContext;

    public VodKindAdapter(Context ctx, RecyclerView rv) {
        super();
        this.mContext = ctx;
        this.recyclerView = rv;
        // getParent() is read only once. VodKindSelectionTask later calls
        // container.getDescendantFocusability(), so the RecyclerView needs a parent when the
        // adapter is created.
        this.container = (ViewGroup)this.recyclerView.getParent();
        this.inflater = LayoutInflater.from(ctx);
        VodKindClickListener clickListener = this.clickListener;
        if(clickListener != null) {
            clickListener.owner = null;
            this.clickListener = null;
        }
        VodKindKeyListener keyListener = this.keyListener;
        if(keyListener != null) {
            keyListener.owner = null;
            this.keyListener = null;
        }
        VodKindFocusListener focusListener = this.focusListener;
        if(focusListener != null) {
            focusListener.owner = null;
            this.focusListener = null;
        }
        // All new listeners point back at this adapter. A listener whose owner is null returns
        // early.
        this.clickListener = new VodKindClickListener(this);
        this.keyListener = new VodKindKeyListener(this);
        this.focusListener = new VodKindFocusListener(this);
        this.itemListeners = new ArrayList();
        this.focusTextColor = ctx.getResources().getColor(R.color.cr_vod_main_kind_text_color);
    }


    public static final class VodKindClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            if(this.owner == null) {
                return;
            }

            try {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view has
                // no adapter position, and listeners receive that value as is. A failure in one
                // listener skips the rest without being rethrown.
                int pos = this.owner.recyclerView.getChildAdapterPosition(view);
                int count = this.owner.listenerCount;
                for(int i = 0; i < count; ++i) {
                    ItemClickListener listener = (ItemClickListener)this.owner.itemListeners.get(i);
                    listener.onItemClick(view, pos);
                }
            }
            catch(Exception ex) {
            }
        }

        public VodKindClickListener(VodKindAdapter owner) {

            this.owner = owner;
        }


        public VodKindAdapter owner;
    }


    public static final class VodKindFocusListener implements View.OnFocusChangeListener {

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if(this.owner == null) {
                return;
            }
            // Losing focus is not reported to listeners.
            if(hasFocus) {
                try {
                    int pos = this.owner.recyclerView.getChildAdapterPosition(view);
                    int count = this.owner.listenerCount;
                    for(int i = 0; i < count; ++i) {
                        ItemClickListener listener = (ItemClickListener)this.owner.itemListeners.get(i);
                        listener.onPositionSelected(pos);
                    }
                }
                catch(Exception ex) {
                }
            }
        }

        public VodKindFocusListener(VodKindAdapter owner) {
            this.owner = owner;
        }


        public VodKindAdapter owner;
    }


    public static final class VodKindKeyListener implements View.OnKeyListener {

        @Override
        public final boolean onKey(View view, int code, KeyEvent event) {
            // ACTION_DOWN and any other non-up action reach the listeners with the key code. false
            // is returned so the framework still handles the key.
            if(event.getAction() != KeyEvent.ACTION_UP && this.owner != null) {
                try {
                    int pos = this.owner.recyclerView.getChildAdapterPosition(view);
                    int count = this.owner.listenerCount;
                    for(int i = 0; i < count; ++i) {
                        ItemClickListener listener = (ItemClickListener)this.owner.itemListeners.get(i);
                        listener.onPositionChanged(pos, code);
                    }
                }
                catch(Exception ex) {
                }
            }
            return false;
        }

        public VodKindKeyListener(VodKindAdapter owner) {
            this.owner = owner;
        }

        public VodKindAdapter owner;
    }
}
