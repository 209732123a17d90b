/*
 * Reports each focus gain or loss of a channel row to the adapter's item focus listener, passing
 * the row's layout position; nothing happens when none is set.
 */
package app.focus

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChannelFocusListener(val adapter: ChannelAdapter, val baseViewHolder: BaseViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, b: Boolean) {
        val holder = baseViewHolder
        adapter.itemFocusListener?.onFocusChange(view, holder.layoutPosition, b)
    }
}
