/*
 * A SeekBar fixed to the range 0 to 100. After its normal drawing it paints numText in white,
 * centred at the x of curProgress along the padded track. setCurProgress and setNumText each
 * trigger a redraw, and the label's progress is kept apart from the bar's own progress.
 */
package com.models.crvod.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Play progress bar in percent (0-100) that draws a time label over the point of the current progress.
 */
public class UiSeeKBar extends AppCompatSeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int curProgress;
    private String numText = "";

    public UiSeeKBar(Context context) {
        this(context, null);
    }

    public UiSeeKBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public UiSeeKBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(100);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the label follows the user's font size setting.
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
    }

    /** The progress the time label is drawn at. */
    public void setCurProgress(int progress) {
        this.curProgress = progress;
        invalidate();
    }

    public void setNumText(String text) {
        this.numText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: a width of 220 with 10 padding on each side gives a 200 track; curProgress 25
        // of max 100 puts the label at 10 + 50 = 60. Math.max keeps a max of 0 from dividing by
        // zero.
        float x = getPaddingLeft() + track * (float) curProgress / Math.max(getMax(), 1);
        // The baseline sits at the text size, so the label is drawn in the top band of the view.
        canvas.drawText(numText, x, textPaint.getTextSize(), textPaint);
    }
}
