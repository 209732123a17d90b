/*
 * Forwards a channel row's key-down events to ChanAdapter's keyListener and decides which keys
 * stop the framework's default focus movement.
 */
package app.focus

import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChanKeyListener(
    val owner: ChanAdapter,
    val holder: BaseViewHolder
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) return false
        owner.keyListener?.onItemKey(v, holder.layoutPosition, event, keyCode)
        // Left and right are always consumed, and down only on the last row, so focus cannot leave
        // the list downward.
        return if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) true
        else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            println(holder.adapterPosition.toString() + "ChanAdapter KEYCODE_DPAD_DOWN adapterPosition")
            println(owner.itemCount.toString() + "ChanAdapter KEYCODE_DPAD_DOWN itemCount ")
            holder.adapterPosition == owner.itemCount - 1
        } else false
    }
}
