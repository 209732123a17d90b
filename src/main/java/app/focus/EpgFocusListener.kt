/*
 * Passes each focus change of a programme row to the adapter's focus listener with the row's
 * layout position, if one is set.
 */
package app.focus

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EpgFocusListener(val adapter: SamedayEpgAdapter, val baseViewHolder: BaseViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, b: Boolean) {
        adapter.focusListener?.onFocusChange(view, baseViewHolder.layoutPosition, b)
    }
}
