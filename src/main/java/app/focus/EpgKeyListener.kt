/*
 * Handles remote keys on a programme row. Every key-up is consumed, and each key-down is reported
 * to the adapter's key listener first. Left, centre and enter are then always consumed.
 */
package app.focus

import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vallarex.live.SamedayEpgBean

class EpgKeyListener(val baseViewHolder: BaseViewHolder, val epgBean: SamedayEpgBean, val adapter: SamedayEpgAdapter) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val holder = baseViewHolder
        if (event.action == KeyEvent.ACTION_UP) {
            //up 都不处理
            return true
        }
        adapter.keyListener?.onItemKey(v, holder.layoutPosition, event, keyCode)
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                return true
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                //点击
                if (epgBean.itemType == 0) {
                    adapter.toggleEpgList(holder, epgBean)
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                //最后一项
                if (holder.absoluteAdapterPosition == adapter.itemCount - 1) {
                    return true
                }
            }
        }
        return false
    }

}
