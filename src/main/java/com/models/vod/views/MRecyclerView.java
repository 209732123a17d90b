/*
 * Notifies registered listeners when a pointer device sends events of action code 8 along an axis
 * the layout manager can scroll, and passes every event on to RecyclerView's own handling. An
 * event arriving within 150 ms of the previous one is passed on without notifying anyone.
 * Listeners are kept without duplicates through the add and delete methods.
 */
package com.models.vod.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MRecyclerView extends RecyclerView {
    public final ArrayList<OnMouseScrollListener> scrollListeners = new ArrayList<>(1);
    /**
     * Event time of the last action-8 event, compared against the next one to skip bursts.
     */
    public long lastScrollTime;

    public MRecyclerView(Context context){
        this(context, null);
    }

    public MRecyclerView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MRecyclerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event){
        // Never changed, so this method always returns false whatever the event, even after
        // passing it to the base class.
        boolean result=false;
        LayoutManager lm = getLayoutManager();
        if (lm == null) {
            super.onGenericMotionEvent(event);
        } else if (isLayoutSuppressed()) {
            super.onGenericMotionEvent(event);
        } else {
            if (8==event.getAction()) {
                long eventTime = event.getEventTime();
                // Scroll events closer than 150 ms to the previous one are not reported
                boolean isLess = (float)(eventTime - this.lastScrollTime) < 150.0F;
                // Updated even for skipped events, so a steady stream of events 100 ms apart
                // notifies only on the first one.
                this.lastScrollTime = eventTime;
                if (isLess){
                    super.onGenericMotionEvent(event);
                    return result;
                }
                if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                    // When the layout manager scrolls both ways, each listener is notified twice
                    // for one event.
                    if (lm.canScrollVertically()) {
                        // Fetch the vertical amount of the event.
                        float verticalScroll = event.getAxisValue(9);
                        int count = scrollListeners == null ? 0 : scrollListeners.size();
                        for (int index = 0; index < count; index++) {
                            // Listeners get no scroll amount, only the call.
                            scrollListeners.get(index).onMouseScroll();
                        }
                    }
                    if (lm.canScrollHorizontally()) {
                        // Fetch the horizontal amount of the event.
                        float horizontalScroll = event.getAxisValue(10);
                        int count = scrollListeners == null ? 0 : scrollListeners.size();
                        for (int index = 0; index < count; index++) {
                            scrollListeners.get(index).onMouseScroll();
                        }
                    }
                }
            }
            super.onGenericMotionEvent(event);
        }
        return result;
    }

    public void addOnMouseScrollListener(OnMouseScrollListener listener){
        ArrayList<OnMouseScrollListener> list = this.scrollListeners;
        if ((list != null) && (listener != null)) {
            // Skips a listener that is already registered, so each one is called at most once per
            // axis.
            if (list.indexOf(listener) < 0) {
                this.scrollListeners.add(listener);
            }
        }

    }

    public void delOnMouseScrollListener(OnMouseScrollListener listener){
        ArrayList<OnMouseScrollListener> list = this.scrollListeners;
        if ((list != null) && (listener != null)) {
            if (list.indexOf(listener) >= 0) {
                this.scrollListeners.remove(listener);
            }
        }

    }

    /**
     * Callback with no arguments; implementers learn only that a qualifying scroll occurred.
     */
    public interface OnMouseScrollListener {
        void onMouseScroll();
    }

}
