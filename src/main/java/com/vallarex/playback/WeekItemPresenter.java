/*
 * Leanback presenter for the playback date list: it inflates a cell per ChalDate and renders the
 * weekday and date as two styled lines. The constructor creates one click, key and focus listener,
 * and every view holder attaches these same three objects. Each event is forwarded, with the
 * cell's adapter position, to the OnAdapterItemListeners registered through addListener. selView
 * is set from outside, and markSelView and unMarkSelView swap its background. release() cuts the
 * three listeners off from the presenter so later events are ignored.
 */
package com.vallarex.playback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
 * 类说明: 回看频道日期显示
 */
public class WeekItemPresenter extends Presenter {

    private static final String TAG = "WeekItemPresenter";
    private OnFocusChangeListener onFocusChangeListener;

    /**
     * Holds no state of its own; the presenter passed in supplies the shared listeners, text
     * buffer and sizes.
     */
    public static class MViewHolder extends Presenter.ViewHolder{

        public MViewHolder(View view, WeekItemPresenter superCls) {
            super(view);
            view.setOnClickListener(superCls.onClickListener);
            view.setOnKeyListener(superCls.onKeyListener);
            view.setOnFocusChangeListener(superCls.onFocusChangeListener);
        }

        public void loadData(ChalDate data, WeekItemPresenter supperCls) {
            // The ChalDate is kept as the tag so code that gets only the view can read it back.
            view.setTag(data);
            ((SuperTextView)view).setText(buildSpannable(data, supperCls));
        }

        private Spannable buildSpannable(ChalDate data, WeekItemPresenter superCls){
            String week = data.getWeek();
            String date = data.getDate();
            // The date must have at least three dot-separated fields, or split[2] throws; fields
            // A.B.C are shown as B/C.
            String[] split = date.split("\\.");
            // One builder is reused for every bind, so it is cleared first; SpannableString keeps
            // its own copy of the text, so reuse does not change earlier results.
            superCls.textBuilder.setLength(0);
            superCls.textBuilder.append(week).append("\n").append(split[1]).append("/").append(split[2]);
            int weekLen = week.length();
            int endIndex = superCls.textBuilder.length();
            Spannable spannable = new SpannableString(superCls.textBuilder);
            // Example: week "Mon" and date "x.05.13" give "Mon\n05/13": chars 0–3 are white at
            // bigSize, and 3–9, including the newline, are gray at smallSize.
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, weekLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(superCls.bigSize, false), 0, weekLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.GRAY), weekLen, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(superCls.smallSize, false), weekLen, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannable;
        }

    }

    private LayoutInflater layoutInflater;
    /**
     * Kept free of duplicates by addListener; callbacks run in the order the listeners were added.
     */
    private List<OnAdapterItemListener> itemListeners = new ArrayList<>();
    private View selView;
    private OnClickListener onClickListener;
    private OnKeyListener onKeyListener;
    private StringBuilder textBuilder;
    private int bigSize, smallSize;

    public WeekItemPresenter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        onClickListener = new OnClickListener(this);
        onKeyListener = new OnKeyListener(this);
        onFocusChangeListener = new OnFocusChangeListener(this);
        textBuilder = new StringBuilder();
        Resources resources = context.getResources();
        // getDimension returns pixels, truncated here; the spans are built with dip=false, so they
        // use these pixel sizes.
        bigSize = (int) resources.getDimension(R.dimen.playback_week_title_big_size);
        smallSize = (int) resources.getDimension(R.dimen.playback_week_title_small_size);
    }

    public void addListener(OnAdapterItemListener listener) {
        if (listener == null) {
            return;
        }
        if (!itemListeners.contains(listener)) {
            itemListeners.add(listener);
        }
    }

    public void delListener(OnAdapterItemListener listener) {
        if (listener == null) {
            return;
        }
        itemListeners.remove(listener);
    }

    public View getSelView() {
        return selView;
    }

    public void markSelView() {
        if (selView != null) {
            selView.setBackgroundResource(R.drawable.kind_item_activte_bg);
        }
    }

    /**
     * The item must be a ChalDate, or the cast throws.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((MViewHolder) viewHolder).loadData((ChalDate) item, this);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Not attached here, because the RecyclerView attaches the row itself.
        return new MViewHolder(layoutInflater.inflate(R.layout.playback_act_week_layout, parent, false),
                this);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * After this the listeners see a null host and return early, so they never touch the nulled
     * list.
     */
    public void release() {
        itemListeners.clear();
        itemListeners = null;
        onClickListener.release();
        onClickListener = null;
        onKeyListener.release();
        onKeyListener = null;
        onFocusChangeListener.release();
        onFocusChangeListener = null;
    }

    public void setSelView(View selView) {
        this.selView = selView;
    }

    public void unMarkSelView() {
        if (selView != null) {
            selView.setBackgroundResource(R.drawable.live_chal_item_bg);
        }
    }

    public static class OnFocusChangeListener implements View.OnFocusChangeListener{private WeekItemPresenter hostCls;

        /** 构造方法
         * @param hostCls 宿主 */
        public OnFocusChangeListener(WeekItemPresenter hostCls) {
            this.hostCls = hostCls;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Runs only while the presenter has not been released.
            if(hostCls == null){return;}
            try {
                // If the parent is not a RecyclerView, the cast throws and the event is silently
                // dropped; a view without a position gives NO_POSITION (-1).
                int index = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
                // Only gaining focus is reported; losing focus is ignored.
                if (hasFocus) {
                    for (int i = 0, len = hostCls.itemListeners.size(); i < len; i++) {
                        hostCls.itemListeners.get(i).onItemSelected(view, index);
                    }
                }
            } catch (Exception e) {
            }
        }

        /** 释放资源 */
        public void release() {
            hostCls = null;
        }
    }

    public static class OnKeyListener implements View.OnKeyListener {

        private WeekItemPresenter hostCls;

        public OnKeyListener(WeekItemPresenter tkManager) {
            this.hostCls = tkManager;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only key-down is forwarded, so each press is reported once rather than on both down
            // and up.
            if (hostCls == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            try {
                int index = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
                for (int i = 0, len = hostCls.itemListeners.size(); i < len; i++) {
                    hostCls.itemListeners.get(i).onItemKeyCode(view, keyCode, event, index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns false, so the key still gets default handling such as focus movement
            // after the listeners run.
            return false;
        }

        /**
         * 释放资源
         */
        public void release() {
            hostCls = null;
        }
    }

    public static class OnClickListener implements View.OnClickListener {
        private WeekItemPresenter hostCls;

        /** 构造方法
         * @param hostCls 宿主 */
        public OnClickListener(WeekItemPresenter hostCls) {
            this.hostCls = hostCls;
        }

        @Override
        public void onClick(View view) {
            if(hostCls == null){return;}
            try {
                // Same lookup as in the focus and key listeners, but a failure here is swallowed
                // without a trace.
                int index = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
                for (int i = 0, len = hostCls.itemListeners.size(); i < len; i++) {
                    hostCls.itemListeners.get(i).onItemClick(view, index);
                }
            }catch (Exception e){}
        }

        /** 释放资源 */
        public void release() {
            hostCls = null;
        }
    }

}
