/*
 * Shows Kind categories by showName and tracks one selected position, which convert,
 * highlightSelected and unhighlightSelected use to pick the active or normal background.
 * setSelection focuses a visible row and records it, or scrolls and posts a SelectHolderTask when
 * the row is not laid out. Each bind installs click, key and focus listeners that report back
 * through clickListener, keyListener and focusListener.
 */
package app.focus

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vallarex.live.Kind
import com.luckyhk.tv.R
import kotlin.jvm.internal.Ref
import app.listener.ItemClickListener
import listener.ItemFocusListener
import listener.ItemKeyListener

class KindAdapter(kindRv: RecyclerView) : SingleItemAdapter(R.layout.live_new_kind_item, null) {


    var keyListener: ItemKeyListener? = null
    var focusListener: ItemFocusListener? = null
    var clickListener: ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener?) {
        this.clickListener = listener
    }

    /**
     * setOnItemFocusChange and setOnItemFocusChangeListener write the same field, as do the two
     * key setters, so the last call wins.
     */
    fun setOnItemFocusChange(listener: ItemFocusListener?) {
        this.focusListener = listener
    }

    fun setOnItemKeyListener(listener: ItemKeyListener?) {
        this.keyListener = listener
    }

    fun setOnItemFocusChangeListener(listener: ItemFocusListener?) {
        this.focusListener = listener
    }

    @JvmField
    var selectedPosition = 0

    fun setOnItemKey(listener: ItemKeyListener?) {
        this.keyListener = listener
    }


    /**
     * Out-of-range indexes are ignored, and selectedPosition is set here only when the row is
     * already laid out.
     */
    fun setSelection(n: Int) {
        if (n < 0 || n >= itemCount) return
        val holder: BaseViewHolder? = recyclerView.findViewHolderForAdapterPosition(n) as BaseViewHolder?
        if (holder != null) {
            selectedPosition = n
            holder.itemView.requestFocus()
        } else {
            recyclerView.scrollToPosition(n)
            recyclerView.post(SelectHolderTask(Ref.ObjectRef<BaseViewHolder?>(), this, n))
        }
    }


    override fun convert(holder: BaseViewHolder, item: Any) {
        item as Kind
        val kindName = holder.getView<TextView>(R.id.live_kind_name)
        // The background is chosen again on every bind, so a recycled row never keeps another
        // row's highlight.
        if (holder.absoluteAdapterPosition != selectedPosition) {
            holder.itemView.background = context.getDrawable(R.drawable.new_kind_item_bg)
        } else {
            holder.itemView.background = context.getDrawable(R.drawable.kind_item_activte_bg)
        }
        val name: String = item.showName
        println(name + "kindName = ")
        kindName.text = name
        holder.itemView.setOnClickListener(KindClickListener(this, holder))
        holder.itemView.setOnKeyListener(KindKeyListener(this, holder))
        holder.itemView.onFocusChangeListener = KindFocusListener(this, holder)
    }

    /**
     * Both highlight methods touch only a row that is currently laid out; an off-screen row
     * changes on its next bind.
     */
    fun highlightSelected() {
        val holder: BaseViewHolder? = recyclerView.findViewHolderForAdapterPosition(selectedPosition) as BaseViewHolder?
        if (holder != null) {
            holder.itemView.background = context.getDrawable(R.drawable.kind_item_activte_bg)
        }
    }

    fun unhighlightSelected() {
        val holder: BaseViewHolder? = recyclerView.findViewHolderForAdapterPosition(selectedPosition) as BaseViewHolder?
        if (holder != null) {
            holder.itemView.background = context.getDrawable(R.drawable.new_kind_item_bg)
        }
    }

}
