/*
 * Forwards a channel row's focus changes to ChanAdapter's focusListener, tagged with the row's
 * layout position.
 */
package app.focus

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChanFocusListener(
    val owner: ChanAdapter,
    val holder: BaseViewHolder
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        owner.focusListener?.onFocusChange(v, holder.layoutPosition, hasFocus)
    }
}
