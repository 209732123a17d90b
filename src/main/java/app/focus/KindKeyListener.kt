/*
 * Forwards a category row's key-down events to KindAdapter's keyListener, then consumes right
 * presses and down on the last row.
 */
package app.focus

import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KindKeyListener(val owner: KindAdapter, val holder: BaseViewHolder) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Key-up events pass through, so only key-down events reach keyListener.
        if (event.action == KeyEvent.ACTION_UP) {
            return false
        }
        owner.keyListener?.onItemKey(v, holder.layoutPosition, event, keyCode)
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (holder.adapterPosition == owner.itemCount - 1) return true
        }
        return false
    }
}
