/*
 * Shows a day's EPG as type 0 header rows, each of which can unfold its own programmes as type 1
 * rows inserted just below it. toggleEpgList keeps at most one header open: expandedHolder marks
 * it, and expandStart and expandEnd bound its child rows. Clicking a closed header opens it,
 * clicking the open one closes it, and clicking another header closes the old block before opening
 * the new one. convert binds either row type and attaches the click, focus and key listeners.
 */
package app.focus

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vallarex.live.SamedayEpgBean
import com.luckyhk.tv.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import app.listener.ItemClickListener
import listener.ItemFocusListener
import listener.ItemKeyListener

class SamedayEpgAdapter(epgRv: RecyclerView) : MultiItemAdapter(0) {
    var keyListener: ItemKeyListener? = null
    var focusListener: ItemFocusListener? = null
    var clickListener: ItemClickListener? = null
    /**
     * An inclusive range of child rows under expandedHolder, meaningful only while expandedHolder
     * is non-null.
     */
    var expandStart = 0
    var expandEnd = 0


    @JvmField var expandedHolder: BaseViewHolder? = null

    /**
     * 24-hour times, formatted in the device's default time zone.
     */
    val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)

    fun toggleEpgList(holder: BaseViewHolder, item: SamedayEpgBean) {
        println(itemCount.toString() + "onClick ")
        val arrowImg = holder.getView<ImageView>(R.id.live_epg_arrow_img)
        // Epoch seconds, the same unit as playTimestamp and endTimestamp, which are multiplied by
        // 1000 before formatting.
        val curTime = System.currentTimeMillis() / 1000

        // 没有展开的 item
        if (expandedHolder == null) {
            arrowImg.setImageDrawable(context.resources.getDrawable(R.drawable.down_arrow_icon, null))
            val subList: MutableList<SamedayEpgBean> = ArrayList()
            // Each programme becomes one type 1 row whose desc is its time range, so 3600 and 5400
            // seconds read 01:00-01:30 in UTC. A null epgList throws here.
            for (i in item.epgList!!.indices) {
                val bean = SamedayEpgBean()
                bean.itemType = 1
                bean.sameDay = item.epgList.get(i).title
                bean.epgList = item.epgList
                bean.desc = timeFormat.format(Date(item.epgList.get(i).playTimestamp * 1000)) + "-" + timeFormat.format(
                    Date(item.epgList.get(i).endTimestamp * 1000))
                subList.add(bean)
            }
            // 显示 当前播放几点播放状态
            for (index in subList.indices) {
                val bean = subList[index]
                if (curTime < item.epgList.get(index).endTimestamp) {
                    bean.desc = timeFormat.format(Date(item.epgList.get(index).playTimestamp * 1000)) + "-" + timeFormat.format(
                        Date(item.epgList.get(index).endTimestamp * 1000)) + context.resources.getString(R.string.live_on_air)
                    break
                }
            }
            // Rows go right after the header. A header at position 2 with three programmes fills 3
            // to 5, giving expandStart 3 and expandEnd 5; an empty list gives 3 and 2, an empty
            // range.
            val insertIndex: Int = holder.absoluteAdapterPosition + 1
            items.addAll(insertIndex, subList)
            notifyItemRangeInserted(insertIndex + 0, subList.size)
            // A full refresh runs only when the inserted rows make up the whole list.
            if (items.size == subList.size+0) {
                notifyDataSetChanged()
            }
            expandStart = holder.absoluteAdapterPosition+ 1
            expandEnd = holder.absoluteAdapterPosition +subList.size
            println(itemCount.toString() + "onClick ")
            expandedHolder = holder
            return
        }

        // 点击自身 关闭
        if (expandedHolder == holder) {
            arrowImg.setImageDrawable(context.resources.getDrawable(R.drawable.up_arrow_icon, null))
            // Each removal at expandStart shifts the next child into that slot, so expandEnd -
            // expandStart + 1 calls clear the block.
            for (i in expandStart..expandEnd) {
                removeItemAt(expandStart)
            }
            expandedHolder = null
            return
        }

        // 收起当前展开的， 展开新的
        if (expandedHolder != holder) {
            // The old block is removed first, and the new header's position is read only
            // afterwards for the insert.
            val oldHolder: BaseViewHolder = expandedHolder!!
            val oldArrowImg: ImageView = oldHolder.getView(R.id.live_epg_arrow_img)
            oldArrowImg.setImageDrawable(context.resources.getDrawable(R.drawable.up_arrow_icon, null))

            for (i in expandStart..expandEnd) {
                removeItemAt(expandStart)
            }

            // 展开新的
            arrowImg.setImageDrawable(context.resources.getDrawable(R.drawable.down_arrow_icon, null))
            val subList: MutableList<SamedayEpgBean> = ArrayList()
            for (i in item.epgList!!.indices) {
                val bean = SamedayEpgBean()
                bean.itemType = 1
                bean.sameDay = item.epgList.get(i).title
                bean.epgList = item.epgList
                bean.desc = timeFormat.format(Date(item.epgList.get(i).playTimestamp * 1000)) + "-" + timeFormat.format(
                    Date(item.epgList.get(i).endTimestamp * 1000))
                subList.add(bean)
            }
            // 显示 当前播放几点播放状态
            for (index in subList.indices) {
                val bean = subList[index]
                if (curTime < item.epgList.get(index).endTimestamp) {
                    bean.desc = timeFormat.format(Date(item.epgList.get(index).playTimestamp * 1000)) + "-" + timeFormat.format(
                        Date(item.epgList.get(index).endTimestamp * 1000)) + context.resources.getString(R.string.live_on_air)
                    break
                }
            }
            val insertIndex: Int = holder.absoluteAdapterPosition + 1
            items.addAll(insertIndex, subList)
            notifyItemRangeInserted(insertIndex + 0, subList.size)
            if (items.size == subList.size+0) {
                notifyDataSetChanged()
            }
            expandStart = holder.absoluteAdapterPosition+ 1
            expandEnd = holder.absoluteAdapterPosition +subList.size
            expandedHolder = holder
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val data = item as SamedayEpgBean
        // Storing the holder as the view's tag lets the holder be recovered from the view alone.
        holder.itemView.tag = holder
        //显示内容
        when (data.itemType) {
            // Type 0 rows are headers showing sameDay; type 1 rows are the programmes that
            // toggleEpgList inserts.
            0 -> {
                //隐藏epgList ，只显示epg列表中时间
                val tvParent = holder.itemView.parent
                if (tvParent is View) {
                    tvParent.visibility = View.GONE
                }
                val epgContentTv = holder.getView<TextView>(R.id.live_epg_time_text_v)
                epgContentTv.text = data.sameDay
                holder.itemView.setOnClickListener(EpgClickListener(holder,data,this))
                holder.itemView.onFocusChangeListener = EpgFocusListener(this,holder)

            }

            1 -> {
                val epgName = holder.getView<TextView>(R.id.live_epg_name)
                val epgDesc = holder.getView<TextView>(R.id.live_epg_desc)
                epgName.text = data.sameDay
                epgDesc.text = data.desc
                holder.itemView.setOnClickListener(ChannelClickListener(this,holder))
            }
        }
        // Both row types get the same key listener class, built with the bound bean.
        holder.itemView.setOnKeyListener(EpgKeyListener(holder,data,this))
    }
    fun setOnItemClickListener(listener: ItemClickListener?) {
        this.clickListener = listener
    }

    fun setOnItemFocusChangeListener(listener: ItemFocusListener?) {
        this.focusListener = listener
    }

    fun setOnItemKeyListener(listener: ItemKeyListener?) {
        this.keyListener = listener
    }

    /**
     * These keys match the itemType values set on the beans; toggleEpgList creates only type 1
     * rows.
     */
    init {
        typeTable.put(0, R.layout.live_fold_epg_item)
        typeTable.put(1, R.layout.live_new_epg_item)
    }
}
