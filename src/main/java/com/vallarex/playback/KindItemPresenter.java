/*
 * Builds and binds the replay category rows of a leanback list; each row is a SuperTextView
 * showing a Chal's showName, with the Chal stored in the view's tag. Three shared listener objects
 * find the row's adapter position through its parent RecyclerView and pass clicks, key-downs and
 * gained focus to each registered OnAdapterItemListener. It also keeps one selected row view, set
 * from outside by setSelView, whose background markSelView and unMarkSelView switch between the
 * active and normal drawables. release empties the listener list and unlinks the listeners from
 * the presenter.
 */
package com.vallarex.playback;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.rendara.listeners.OnAdapterItemListener;
import com.luckyhk.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 回看分类列表
 */

public class KindItemPresenter extends Presenter
{
    private static final String TAG = "KindItemPresenter";

    private LayoutInflater layoutInflater;

    private List<OnAdapterItemListener> itemListeners;
    /**
     * Holds a row view, not a Chal; if the view is recycled it may later show a different category
     * while keeping this background.
     */
    private View selView;///<选择项

    private OnClickListener onClickListener;
    private OnKeyListener onKeyListener;
    private OnFocusChangeListener onFocusChangeListener;

    public static class MViewHolder extends Presenter.ViewHolder{
        public MViewHolder(View view, KindItemPresenter kindItemPresenter) {
            super(view);

            // One listener object serves every row and tells rows apart by position.
            view.setOnClickListener(kindItemPresenter.onClickListener);
            view.setOnKeyListener(kindItemPresenter.onKeyListener);
            view.setOnFocusChangeListener(kindItemPresenter.onFocusChangeListener);
        }

        public void loadData(Chal obj){
            // Listeners read the bound Chal back from the tag.
            view.setTag(obj);
            ((SuperTextView)this.view).setText(obj.getShowName());
        }
    }

    public static class OnClickListener implements View.OnClickListener{

        private KindItemPresenter hostCls;

        public OnClickListener(KindItemPresenter cls) {
            this.hostCls = cls;
        }

        @Override
        public void onClick(View view) {
            if(this.hostCls == null) return;

            try {
                // The direct parent must be a RecyclerView; otherwise the cast throws, the catch
                // swallows it and no listener is told.
                RecyclerView recyclerView = (RecyclerView) view.getParent();
                // May be RecyclerView.NO_POSITION (-1) when the row has no adapter position; it is
                // passed on as is.
                int index = recyclerView.getChildAdapterPosition(view);

                int n = this.hostCls.itemListeners.size();
                for (int i = 0; i < n; ++i) {
                    this.hostCls.itemListeners.get(i).onItemClick(view, index);
                }
            }catch (Exception e){
            }
        }

        public void release(){
            this.hostCls = null;
        }
    }

    public static class OnKeyListener implements View.OnKeyListener{

        private KindItemPresenter hostCls;

        public OnKeyListener(KindItemPresenter cls) {
            this.hostCls = cls;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {

            // Only key-down is forwarded, so one press notifies each listener once.
            if(this.hostCls != null && event.getAction() == KeyEvent.ACTION_DOWN)
            {
                try {
                    RecyclerView recyclerView = (RecyclerView) view.getParent();
                    int index = recyclerView.getChildAdapterPosition(view);

                    int n = this.hostCls.itemListeners.size();
                    for(int i = 0; i < n; ++i) {
                        this.hostCls.itemListeners.get(i).onItemKeyCode(view , keyCode , event , index);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Returning false keeps default key handling such as focus movement running.
            return false;
        }

        public void release(){
            this.hostCls = null;
        }
    }


    public static class OnFocusChangeListener implements View.OnFocusChangeListener{

        private KindItemPresenter hostCls;

        public OnFocusChangeListener(KindItemPresenter cls) {
            this.hostCls = cls;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            if(this.hostCls == null) return;

            try {
                RecyclerView recyclerView = (RecyclerView) view.getParent();
                int index = recyclerView.getChildAdapterPosition(view);

                // Only gaining focus is reported; the position is still looked up on focus loss
                // but not used.
                if(b) {
                    int n = this.hostCls.itemListeners.size();
                    for (int i = 0; i < n; ++i) {
                        this.hostCls.itemListeners.get(i).onItemSelected(view, index);
                    }
                }
            }catch (Exception e){
            }
        }

        public void release(){
            this.hostCls = null;
        }
    }

    public KindItemPresenter(Context ctx)
    {
        this.itemListeners = new ArrayList<>();
        this.layoutInflater = LayoutInflater.from(ctx);
        this.onClickListener = new OnClickListener(this);
        this.onKeyListener = new OnKeyListener(this);
        this.onFocusChangeListener = new OnFocusChangeListener(this);
    }

    public void addListener(OnAdapterItemListener listener)
    {
        // contains uses equals, so duplicates and nulls are skipped.
        if(listener != null && !this.itemListeners.contains(listener))
            this.itemListeners.add(listener);
    }

    public void delListener(OnAdapterItemListener listener)
    {
        if(listener != null)
            this.itemListeners.remove(listener);
    }

    public View getSelView() {
        return selView;
    }

    /**
     * 设值选中项
     */
    public void markSelView(){
        // Does nothing until setSelView has given a view.
        if(this.selView != null){
            this.selView.setBackgroundResource(R.drawable.kind_item_activte_bg);
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        ((MViewHolder)viewHolder).loadData((Chal)o);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new MViewHolder(this.layoutInflater.inflate(R.layout.playback_act_kind_layout ,viewGroup,false) , this);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public void release()
    {
        this.itemListeners.clear();
        // Once this is null, addListener and delListener must not be called.
        this.itemListeners = null;

        // Each listener drops its presenter link, so rows still holding them ignore further
        // events.
        this.onClickListener.release();
        this.onClickListener = null;

        this.onKeyListener.release();
        this.onKeyListener = null;

        this.onFocusChangeListener.release();
        this.onFocusChangeListener = null;
    }

    public void setSelView(View selView) {
        // Replacing the view does not change its background; call unMarkSelView first, or the old
        // row keeps the active look.
        this.selView = selView;
    }

    /**
     * 取消选中项
     */
    public void unMarkSelView(){
        if(this.selView != null){
            // Restores the normal row background; does nothing when no view is set.
            this.selView.setBackgroundResource(R.drawable.live_chal_item_bg);
        }
    }
}
