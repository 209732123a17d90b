/*
 * Draws one string at a horizontal offset and moves it left by speed pixels every 10 ms, using the
 * view's own message queue. startScroll posts the first frame; run moves the text, wraps it and
 * posts the next frame while scrolling is set; stopScroll clears the flag and the pending post.
 * onDraw only paints the string at the current offset, centred vertically.
 */
package com.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One line of notice text that scrolls from the right edge to the left, over and over. Setting
 * the content starts the scrolling; the speed is in pixels per 10 ms.
 */
public class MarqueeView extends View implements Runnable {
    private static final long FRAME_MS = 10L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String content = "";
    private float speed = 1f;
    private float offset;
    private boolean scrolling;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        // Restarts the new text at the right edge; getWidth is the laid-out width, so the text
        // begins just outside the visible area.
        offset = getWidth();
        startScroll();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setTextSpeed(float speed) {
        this.speed = speed;
    }

    public void startScroll() {
        // The flag keeps repeated calls from starting several frame loops, which would multiply
        // the speed.
        if (!scrolling) {
            scrolling = true;
            postDelayed(this, FRAME_MS);
        }
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        // At speed 2 this is 200 px per second; in a 500 px wide view, a 300 px wide text travels
        // 800 px, so one pass takes 400 frames.
        offset -= speed;
        // Once the whole text has left on the left, it comes in again from the right edge.
        if (offset < -paint.measureText(content)) {
            offset = getWidth();
        }
        invalidate();
        if (scrolling) {
            postDelayed(this, FRAME_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // FontMetrics.top is negative, so this centres the glyph box: height 100, top -40 and
        // bottom 10 give baseline 65, and the text spans 25 to 75.
        float baseline = (getHeight() - metrics.bottom - metrics.top) / 2f;
        canvas.drawText(content, offset, baseline, paint);
    }
}
