/*
 * Adapts a program guide list to an Android list view, drawing each row as "start-end title". When
 * a ChalAdapter is attached and its selected channel is the one playing, the row whose EpgObj
 * equals curEpg gets the playing icon and a hint to press again for full screen, and its
 * ViewHolder is kept in selViewHolder; every other row gets the replay icon. next and prev step
 * one place from curEpgIndex and clamp at the list ends.
 */
package com.vallarex.playback;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.luckyhk.tv.R;
import com.utils.AppMain;

/**
 * 节目单适配器
 */

public class EpgAdapter extends BaseAdapter {

    /**
     * Taken once from the context given by AppMain.ctx, so the adapter needs no context argument.
     */
    private LayoutInflater layoutInflater;

    public static class ViewHolder {
        public ImageView iv;
        public TextView title;
    }

    /**
     * Keys are used as positions 0..epgNum-1.
     */
    private SparseArray<EpgObj> epgList;///<节目单列表
    /**
     * Cached size of epgList, set only by setDatas.
     */
    private int epgNum;///<节目单列表数量

    private EpgObj curEpg;///<当前选中节目
    private int curEpgIndex;///<当前选中节目索引

    private ChalAdapter chalAdapter;///<频道适配器

    private ViewHolder selViewHolder;///<ViewHolder引用

    /**
     * One builder reused for every row's text.
     */
    private StringBuilder stringBuilder;

    private int selEpgIndex;///<选择的节目项索引

    public EpgAdapter() {
        this.layoutInflater = LayoutInflater.from(AppMain.ctx());
        this.stringBuilder = new StringBuilder();
    }

    public void attachChalAdapter(ChalAdapter chalAdapter){
        this.chalAdapter = chalAdapter;
    }

    @Override
    public int getCount() {
        return this.epgNum;
    }

    public EpgObj getCurEpg() {
        return curEpg;
    }

    public int getCurEpgIndex() {
        return curEpgIndex;
    }

    @Override
    public Object getItem(int i) {
        return this.epgList != null && i < this.epgNum ? this.epgList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getSelEpgIndex() {
        return selEpgIndex;
    }

    public ViewHolder getSelViewHolder() {
        return selViewHolder;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder holder;

        if(view == null){
            // Inflated with no parent, so layout params declared on the row's root are not
            // applied.
            view = this.layoutInflater.inflate(R.layout.epgitem , null);
            holder = new ViewHolder();

            holder.title = view.findViewById(R.id.epgitem);
            holder.iv = view.findViewById(R.id.epgImg);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        EpgObj epgObj = this.epgList.get(i);
        // Clears the shared builder before composing this row.
        this.stringBuilder.setLength(0);
        this.stringBuilder.append(epgObj.getShowPlayTime()).append("-").append(epgObj.getShowEndTime()).append(" ").append(epgObj.getTitle());

        boolean isNorValue = true;
        // With no channel adapter attached, or when another channel is selected, no row gets the
        // playing mark.
        if(this.chalAdapter != null && this.chalAdapter.isSameChal()){
            // EpgObj does not override equals, so only the very same instance as curEpg matches.
            if(this.curEpg != null && this.curEpg.equals(epgObj)){
                holder.iv.setImageResource(R.drawable.onplay);
                this.stringBuilder.append("(再次点击全屏)");
                holder.title.setText(this.stringBuilder);
                this.selViewHolder = holder;
                isNorValue = false;
            }
        }

        // Setting both icon and text here also resets recycled views that last showed the playing
        // mark.
        if(isNorValue){
            holder.title.setText(this.stringBuilder);
            holder.iv.setImageResource(R.drawable.huikan);
        }
        return view;
    }

    /**
     * 获取下一节目
     * @return EpgObj
     */
    public EpgObj next()
    {
        // Example: with 10 programs and curEpgIndex 9, nextIndex 10 is clamped to 9 and the last
        // program is returned again; with an empty list nextIndex becomes -1 and get returns null.
        int nextIndex = this.curEpgIndex + 1;

        if(nextIndex >= this.epgNum) nextIndex = this.epgNum - 1;

        return this.epgList == null ? null : this.epgList.get(nextIndex);
    }

    /**
     * 获取上一节目
     * @return EpgObj
     */
    public EpgObj prev()
    {
        int preIndex = this.curEpgIndex - 1;

        // At the first program, the first program is returned again.
        if(preIndex < 0) preIndex = 0;

        return this.epgList == null ? null : this.epgList.get(preIndex);
    }

    public void setCurEpg(EpgObj curEpg) {
        this.curEpg = curEpg;
    }

    public void setCurEpgIndex(int curEpgIndex) {
        this.curEpgIndex = curEpgIndex;
    }

    /**
     * 设置数据源
     * @param epgList 节目单列表
     */
    public void setDatas(SparseArray<EpgObj> epgList) {
        this.epgList = epgList;
        // A null list counts as empty; notifyDataSetChanged redraws the rows.
        this.epgNum = epgList == null ? 0 : epgList.size();
        notifyDataSetChanged();
    }

    public void setSelEpgIndex(int selEpgIndex) {
        this.selEpgIndex = selEpgIndex;
    }

    public void setSelViewHolder(ViewHolder selViewHolder) {
        this.selViewHolder = selViewHolder;
    }
}
