/*
 * Binds EpgObj items into rows whose widths follow each programme's length, and moves focus to a
 * chosen row. selectChannel clamps the index, scrolls, and then focuses the row directly or, if it
 * is not laid out yet, posts a RequestFocusTask that shares the target ref. Each bind installs a
 * ChanKeyListener and a ChanFocusListener, which report back through keyListener and
 * focusListener.
 */
package app.focus

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleItemAdapter
import app.dns.FocusEffects
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vallarex.live.EpgObj
import com.luckyhk.tv.R
import kotlin.jvm.internal.Ref
import listener.ItemFocusListener
import listener.ItemKeyListener

class ChanAdapter(chanRv: RecyclerView) : SingleItemAdapter(R.layout.live_time_item, null) {
    var keyListener: ItemKeyListener? = null
    var focusListener: ItemFocusListener? = null
    @JvmField var selectedIndex: Int = 0
    @JvmField var playPosition: Int = 0


    fun setOnItemFocusChangeListener(listener: ItemFocusListener?) {
        this.focusListener = listener
    }

    fun setOnItemKeyListener(listener: ItemKeyListener?) {
        this.keyListener = listener
    }

    fun selectChannel(n: Int, smooth: Boolean) {
        println(n.toString() + "setSelection index = ")
        val target = Ref.IntRef()
        target.element = n
        // An index outside 0 until itemCount falls back to row 0, so n = -1 and n = itemCount both
        // target the first row.
        if (n < 0 || n >= itemCount) {
            target.element = 0
        }
        // A holder is found only while the row is laid out; the else branch handles rows that are
        // off screen.
        val selHolder: BaseViewHolder? =
            recyclerView.findViewHolderForAdapterPosition(target.element) as BaseViewHolder?
        if (selHolder != null) {
            println("itemView.requestFocus")
            // Smooth mode places the row's start half the list's width from the edge; otherwise
            // the list scrolls just far enough to show it.
            if (smooth) {
                (recyclerView.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(target.element, recyclerView.width / 2)
            } else {
                recyclerView.scrollToPosition(target.element)
            }
            selHolder.itemView.requestFocus()
        } else {
            if (smooth) {
                (recyclerView.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(target.element, recyclerView.width / 2)
            } else {
                recyclerView.scrollToPosition(target.element)
            }
            // No holder exists until the scroll's layout pass, so focusing is left to a posted
            // task that reads the shared target.
            recyclerView.post(RequestFocusTask(Ref.ObjectRef<BaseViewHolder?>(), this, target))
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as EpgObj
        item.toString() + "item = "
        val epgChanName = holder.getView<TextView>(R.id.live_epgno)
        val layoutParams = holder.itemView.layoutParams

        // Edge rows each take half the list width less 1dp; inner rows get one pixel per 8
        // seconds, so 1800 seconds gives 225 px, and a non-positive span falls back to 100dp.
        val widthpx: Int = if (holder.absoluteAdapterPosition == 0) {
            recyclerView.width / 2 - (FocusEffects.dpToPx(1f))
        } else if (holder.absoluteAdapterPosition == itemCount-1) {
            recyclerView.width / 2 - (FocusEffects.dpToPx(1f))
        } else{
            var widthInSeconds = ((item.endTimestamp - item.playTimestamp) / 8).toInt()
            if (widthInSeconds <= 0) {
                widthInSeconds= FocusEffects.dpToPx(100f)
            }
            widthInSeconds
        }
            layoutParams.width = widthpx

        println("width = ${widthpx} , 计算 = ${(item.endTimestamp - item.playTimestamp)}")
        holder.itemView.setOnKeyListener(ChanKeyListener(this, holder))
        holder.itemView.onFocusChangeListener = ChanFocusListener(this, holder)
    }
}
