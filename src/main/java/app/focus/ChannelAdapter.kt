/*
 * Binds live channel entries into rows of a focusable list, showing each channel's number and
 * name, a playing marker, a favourite marker and a logo. Each bind attaches new key and focus
 * listeners that call back into this adapter, which passes events on to the listeners given
 * through its setters. setSelection scrolls to a row first and then posts the focusing step.
 */
package app.focus

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.epg.ForeshowLoader
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vallarex.live.Chal
import com.rendara.utils.HostUtil
import com.luckyhk.tv.R
import listener.ItemFocusListener
import listener.ItemKeyListener
import kotlin.jvm.internal.Ref

class ChannelAdapter(recyclerView: RecyclerView) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.live_channel_item, null) {
    @JvmField var selectedIndex = 0
    override fun convert(holder: BaseViewHolder, o: Any) {
        val chal = o as Chal
        val tvTitle = holder.getView<TextView>(R.id.live_chan_name)
        val ivLogo = holder.getView<ImageView>(R.id.live_chan_img)
        val ivPlayTag = holder.getView<ImageView>(R.id.live_imgPlayTag)
        val ivFavTag = holder.getView<ImageView>(R.id.live_imgFavTag)
        // The title is the id, a dot and the display name, so id 5 with name News shows 5.News.
        tvTitle.text = chal.id.toString() + "." + chal.showName
        val currentChal = ForeshowLoader.currentChal
        // The channel is compared with equals against the loader's current channel; when that is
        // null, every row hides the playing marker.
        if (currentChal != null && currentChal == chal) {
            ivPlayTag.visibility = View.VISIBLE
        } else {
            ivPlayTag.visibility = View.GONE
        }
        if (chal.isFav) {
            ivFavTag.visibility = View.VISIBLE
        } else {
            ivFavTag.visibility = View.GONE
        }
        // The logo's path is on the current data host.
        Glide.with(holder.itemView.context).load(HostUtil.Ins().curDataHost + chal.logoUrl).placeholder(R.mipmap.app_icon).error(R.mipmap.app_icon).into(ivLogo)
        // Listeners are created on every bind so they hold the holder now showing this row, since
        // rows are recycled.
        holder.itemView.setOnKeyListener(ChannelKeyListener(this, holder))
        holder.itemView.setOnFocusChangeListener(ChannelFocusListener(this, holder))
    }

    var itemFocusListener: ItemFocusListener? = null
    var itemKeyListener: ItemKeyListener? = null //焦点控制接口

    fun setOnItemFocusChangeListener(listener: ItemFocusListener?) {
        itemFocusListener = listener
    }

    fun setOnItemKeyListener(listener: ItemKeyListener?) {
        itemKeyListener = listener
    }

    //设置焦点
    fun setSelection(position: Int) {
        val holder = Ref.IntRef()
        holder.element = position
        // Out-of-range positions fall back to the first row: with 10 items, 12 or -1 both become
        // 0, and with no items any position becomes 0.
        if (position < 0 || position >= itemCount) {
            holder.element = 0
        }
        recyclerView.scrollToPosition(holder.element)
        // The focus task is posted so it runs on a later turn of the main message queue, after the
        // scroll request.
        recyclerView.post(FocusPositionTask(this, holder))
    }
}
