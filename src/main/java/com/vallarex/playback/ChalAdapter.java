/*
 * Feeds a list of channels to an Android list view and tracks two positions in it: the channel now
 * playing and the channel the user has selected. setCurChalIndex puts both on the same index,
 * while setSelChalIndex moves only the selection, so isSameChal tells whether the highlighted row
 * is the one playing. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.vallarex.playback;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.luckyhk.tv.R;

/**
 * 频道Adapter
 */

public class ChalAdapter extends BaseAdapter {

    /**
     * Keys are used as positions 0..chalNum-1, since getItem and getView look items up by
     * position.
     */
    private SparseArray<Chal> chals;///<频道列表
    /**
     * Cached size of chals, set only by setDatas and returned by getCount.
     */
    private int chalNum;///<频道数量

    private Chal curChal;///<当前播放频道
    private int curChalIndex;///<当前播放频道索引

    private Chal selChal;///<当前选择频道
    private int selChalIndex;///<当前选择频道索引

    public static class ViewHolder
    {
        public TextView idTextV;///<频道ID
        public TextView nameTextV;///<频道名称
    }

    @Override
    public int getCount() {
        return this.chalNum;
    }

    public Chal getCurChal() {
        return curChal;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a missing list or a position at or past the count; a negative position
        // goes to SparseArray.get, which returns null when no key matches.
        return this.chals != null && position < this.chalNum ? this.chals.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Chal getSelChal() {
        return selChal;
    }

    public int getSelChalIndex() {
        return selChalIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chalitem , parent , false);

            holder.idTextV = (TextView)convertView.findViewById(R.id.chalitem_order);
            holder.nameTextV = (TextView)convertView.findViewById(R.id.chalitem);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Unlike getItem, this assumes chals is set; getCount is 0 when chals is null, so no
        // position is asked for then.
        Chal item = this.chals.get(position);

        holder.idTextV.setText(item.getId());
        holder.nameTextV.setText(item.getName());

        return convertView;
    }

    /**
     * 选择的是否与播放的是同一频道
     * @return true=是
     */
    public boolean isSameChal() {
        // Compares indices only, not the Chal objects.
        return this.selChalIndex == this.curChalIndex;
    }

    public void setCurChal(Chal curChal) {
        this.curChal = curChal;
    }

    public void setCurChalIndex(int curChalIndex) {
        this.curChalIndex = curChalIndex;
        // Setting the playing channel also moves the selection onto it, so isSameChal is true
        // right after.
        this.selChalIndex = curChalIndex;

        this.curChal = (Chal)getItem(this.curChalIndex);

        this.selChal = this.curChal;
    }

    public void setDatas(SparseArray<Chal> chals) {
        this.chals = chals;
        // A null list counts as empty; notifyDataSetChanged makes the attached view rebuild its
        // rows.
        this.chalNum = chals == null ? 0 : chals.size();
        notifyDataSetChanged();
    }

    public void setSelChal(Chal selChal) {
        this.selChal = selChal;
    }

    public void setSelChalIndex(int selChalIndex) {
        this.selChalIndex = selChalIndex;
        // An out-of-range index leaves selChal null while selChalIndex keeps the given value.
        this.selChal = (Chal)getItem(this.selChalIndex);
    }
}
