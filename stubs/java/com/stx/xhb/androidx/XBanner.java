/*
 * Unlike the library, which pages through its items in a pager the user can swipe, this stub keeps
 * one inflated view at a time and changes it only by auto play.
 */
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.stx.xhb.androidx.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XBanner (com.stx.xhb.androidx), which no registry here serves. It shows its items
 * one at a time: each item gets a view inflated from the item layout, filled by the adapter set
 * with loadImage, and auto play moves to the next item every few seconds. The page transformer is
 * kept but not animated.
 */
public class XBanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL = 5000L;

    private final List<Object> data = new ArrayList<>();
    private int layoutResId;
    private int currentItem;
    private XBannerAdapter adapter;
    private Transformer transformer;
    private final Runnable autoSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                showItem((currentItem + 1) % data.size());
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBannerData(int layoutResId, List models) {
        this.layoutResId = layoutResId;
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        showItem(0);
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPageTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    public int getRealCount() {
        return data.size();
    }

    public void startAutoPlay() {
        stopAutoPlay();
        postDelayed(autoSwitchTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(autoSwitchTask);
    }

    private void showItem(int position) {
        removeAllViews();
        currentItem = position;
        if (position >= data.size() || layoutResId == 0) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addView(view);
        if (adapter != null) {
            adapter.loadBanner(this, data.get(position), view, position);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}
