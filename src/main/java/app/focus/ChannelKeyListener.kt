/*
 * Handles remote key presses on a channel row. Key-up events pass through untouched, while each
 * key-down is first reported to the adapter's item key listener and then acted on. Left and right
 * are consumed, and vertical moves wrap around at the ends of the list.
 */
package app.focus

import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChannelKeyListener(
        val adapter: ChannelAdapter,
        val baseViewHolder: BaseViewHolder) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val holder = baseViewHolder
        if (event.action == KeyEvent.ACTION_UP) {
            //up 都不处理
            return false
        }
        //焦点事件传递
        adapter.itemKeyListener?.onItemKey(v, holder.layoutPosition, event, keyCode)
        // Left and right return true, so the framework does not move focus out of the list
        // sideways.
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                println(holder.adapterPosition.toString() + "ChanAdapter KEYCODE_DPAD_DOWN adapterPosition")
                println(adapter.itemCount.toString() + "ChanAdapter KEYCODE_DPAD_DOWN itemCount ")
                //如果是最后一条，需要把焦点置为第一条
                if (holder.absoluteAdapterPosition == adapter.itemCount - 1) {
                    adapter.setSelection(0)
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up on the first row wraps to the last, so position 0 of 8 selects 7.
                if (holder.absoluteAdapterPosition == 0) {
                    adapter.setSelection(adapter.itemCount - 1)
                    return true
                }
            }
            else -> {
            }
        }
        // Any other key-down, and any vertical move away from the ends, is left to default
        // handling.
        return false
    }

}
