/*
 * Toggles the programme list for the bound row when it is clicked, handing the adapter the holder
 * and the programme bean; unlike the key path, no item type check applies.
 */
package app.focus

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vallarex.live.SamedayEpgBean

//节目列表的点击事件
class EpgClickListener(val baseViewHolder: BaseViewHolder, val epgBean: SamedayEpgBean, val adapter: SamedayEpgAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.toggleEpgList(baseViewHolder, epgBean)
    }
}
