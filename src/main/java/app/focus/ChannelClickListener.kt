/*
 * Forwards a row click to the adapter's click listener with the row's absolute adapter position,
 * and does nothing when no listener is set.
 */
package app.focus

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

//节目列表的点击事件
class ChannelClickListener(val adapter: SamedayEpgAdapter, val baseViewHolder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.clickListener?.onItemClick(view, baseViewHolder.absoluteAdapterPosition)
    }
}
