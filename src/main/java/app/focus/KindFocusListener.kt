/*
 * Forwards a category row's focus changes to KindAdapter's focusListener with the row's layout
 * position.
 */
package app.focus

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KindFocusListener(
    val owner: KindAdapter,
    val holder: BaseViewHolder
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        owner.focusListener?.onFocusChange(v, holder.layoutPosition, hasFocus)
    }
}
