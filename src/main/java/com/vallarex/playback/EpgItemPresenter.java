/*
 * Builds and binds the program rows of a leanback list; each row is a SuperTextView showing "start
 * title", with its EpgObj stored in the view's tag. Every row shares the same three listener
 * objects, which find the row's adapter position through its parent RecyclerView and pass clicks,
 * key-downs and gained focus to each registered OnAdapterItemListener in the order added. release
 * empties the listener list and cuts each listener's link back to the presenter, after which row
 * events reach nobody.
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
 * 节目单
 */
public class EpgItemPresenter extends Presenter {

    private static final String TAG = "EpgItemPresenter";
    /**
     * addListener drops nulls and duplicates, so each listener is called once per event.
     */
    private List<OnAdapterItemListener> itemListeners;

    private LayoutInflater layoutInflater;

    public static class MViewHolder extends Presenter.ViewHolder{
        public MViewHolder(View view , EpgItemPresenter epgItemPresenter)
        {
            super(view);
            // The listeners are shared by all rows, so they work out which row fired from its
            // position rather than holding one row each.
            view.setOnClickListener(epgItemPresenter.onClickListener);
            view.setOnKeyListener(epgItemPresenter.onKeyListener);
            view.setOnFocusChangeListener(epgItemPresenter.onFocusChangeListener);
        }

        public void loadData(EpgObj obj , EpgItemPresenter presenter){
            // The builder belongs to the presenter and is shared by all rows, so it is cleared
            // before each bind.
            presenter.textBuilder.setLength(0);

            presenter.textBuilder.append(obj.getShowPlayTime())
            .append(" ")
            .append(obj.getTitle());

            // The tag lets listeners read the program straight from the clicked view.
            this.view.setTag(obj);

            ((SuperTextView)this.view).setText(presenter.textBuilder);
        }
    }

    public static class OnClickListener implements View.OnClickListener{

        private EpgItemPresenter hostCls;
        public OnClickListener(EpgItemPresenter cls) {
            this.hostCls = cls;
        }

        @Override
        public void onClick(View view) {
            if(this.hostCls == null) return;

            try {
                // Expects the row's direct parent to be a RecyclerView; any other parent throws
                // ClassCastException, the catch swallows it and no listener is called.
                RecyclerView recyclerView = (RecyclerView) view.getParent();
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has
                // no adapter position; that value is forwarded unchanged.
                int index = recyclerView.getChildAdapterPosition(view);

                // The count is read once; a listener added or removed during the loop can shift or
                // overrun the indices, which the catch absorbs.
                int n = this.hostCls.itemListeners.size();
                for(int i = 0; i < n; ++i) {
                    this.hostCls.itemListeners.get(i).onItemClick(view, index);
                }
            }catch (Exception e){
            }
        }

        public void release()
        {
            this.hostCls = null;
        }
    }

    public static class OnKeyListener implements View.OnKeyListener{

        private EpgItemPresenter hostCls;
        public OnKeyListener(EpgItemPresenter cls) {
            this.hostCls = cls;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only key-down is forwarded, so each press reaches the listeners once rather than
            // once for down and once for up.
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

            // Returning false lets the view's default key handling, such as focus movement, run
            // after the listeners.
            return false;
        }

        public void release()
        {
            this.hostCls = null;
        }
    }

    public static class OnFocusChangeListener implements View.OnFocusChangeListener{

        private EpgItemPresenter hostCls;
        public OnFocusChangeListener(EpgItemPresenter cls) {
            this.hostCls = cls;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            if(this.hostCls == null) return;

            try
            {
                RecyclerView recyclerView = (RecyclerView) view.getParent();
                int index = recyclerView.getChildAdapterPosition(view);

                // Only gaining focus is reported; losing focus notifies nobody.
                if(b) {
                    int n = this.hostCls.itemListeners.size();
                    for (int i = 0; i < n; ++i) {
                        this.hostCls.itemListeners.get(i).onItemSelected(view, index);
                    }
                }
            }catch (Exception e){
            }
        }

        public void release()
        {
            this.hostCls = null;
        }
    }

    private OnClickListener onClickListener;
    private OnKeyListener onKeyListener;
    private OnFocusChangeListener onFocusChangeListener;

    private StringBuilder textBuilder;


    public EpgItemPresenter(Context ctx)
    {
        this.itemListeners = new ArrayList<>();
        this.layoutInflater = LayoutInflater.from(ctx);
        this.onClickListener = new OnClickListener(this);
        this.onKeyListener = new OnKeyListener(this);
        this.onFocusChangeListener = new OnFocusChangeListener(this);
        this.textBuilder = new StringBuilder();
    }

    public void addListener(OnAdapterItemListener listener)
    {
        // contains uses equals, so a listener already in the list is not added twice.
        if(listener != null && !this.itemListeners.contains(listener))
            this.itemListeners.add(listener);
    }

    public void delListener(OnAdapterItemListener listener)
    {
        if(listener != null)
            this.itemListeners.remove(listener);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        ((MViewHolder)viewHolder).loadData((EpgObj)o , this);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup)
    {
        return new MViewHolder(this.layoutInflater.inflate(R.layout.playback_act_epg_layout , viewGroup , false) , this);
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
}
