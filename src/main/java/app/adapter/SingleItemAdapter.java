/*
 * Base for lists with a single layout: the layout id and first rows go straight to
 * BaseQuickAdapter, and subclasses supply how each row is bound.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A BaseQuickAdapter whose rows all use one layout.
 */
public abstract class SingleItemAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public SingleItemAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }
}
