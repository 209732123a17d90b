/*
 * Multi-layout list adapter: every row object must be a TypedItem, its item type becomes the view
 * type, and typeTable turns that view type into the layout to inflate.
 */
package app.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import entity.TypedItem;

/**
 * A BaseQuickAdapter whose rows are TypedItems; typeTable maps each item type to its layout.
 */
public abstract class MultiItemAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Needs an entry for every item type that appears in the data, because SparseIntArray.get
     * returns 0 for an unmapped type and that 0 is passed on as the layout id.
     */
    public final SparseIntArray typeTable = new SparseIntArray();

    public MultiItemAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    public List<Object> getItems() {
        return getData();
    }

    public void removeItemAt(int position) {
        removeAt(position);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // A row that is not a TypedItem throws ClassCastException here.
        return ((TypedItem) getData().get(position)).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, typeTable.get(viewType));
    }
}
