/*
 * Reports a category row click to KindAdapter's clickListener with the row's absolute adapter
 * position.
 */
package app.focus

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KindClickListener(
    val owner: KindAdapter,
    val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.clickListener?.onItemClick(v, holder.absoluteAdapterPosition)
    }
}
