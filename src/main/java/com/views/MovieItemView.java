/*
 * Draws a focusable card container, a FrameLayout, with two looks. Unfocused, it shows an optional
 * background drawable and a colored border ring. Focused, it shows a focus drawable, a white
 * outline and, if enabled, a diagonal shimmer sweep over its children, and it grows to 107% scale.
 * Attributes are read once in the constructor. The first onDraw derives every rectangle and
 * drawable bound from the canvas clip, and onDrawForeground reuses them. Real focus changes and
 * direct callers both go through setFocused, which animates and then invalidates.
 */
package com.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import anim.FocusAnimUtils;

import com.luckyhk.tv.R;


import java.util.WeakHashMap;

public class MovieItemView extends FrameLayout {

    private static final int DEFAULT_STROKE_WIDTH = 0;

    public final Drawable focusDrawable;
    public final int focusDrawablePadding;
    public final int strokeWidth;

    public final boolean shimmerEnabled;

    public final Drawable backgroundDrawable;
    public final int backgroundDrawablePadding;

    public final int innerPadding;
    public final boolean noBackgroundFill;

    /**
     * Base rectangle for all drawing, taken from the first canvas clip. The outer and inner rects
     * grow it by strokeWidth and innerPadding on every side; with innerPadding 3 and clip
     * (0,0,100,100) focusInnerRect is (-3,-3,103,103).
     */
    public final Rect clipBounds = new Rect();
    public final Rect focusOuterRect = new Rect();
    public final Rect focusInnerRect = new Rect();
    public final Paint focusStrokePaint = new Paint();
    public final Paint fillPaint = new Paint();
    public Paint shimmerPaint;
    public Matrix shimmerMatrix;

    public LinearGradient shimmerGradient;
    public ObjectAnimator shimmerAnimator;
    public float shimmerTranslate;

    /**
     * Once boundsReady is set, onDraw never recomputes geometry, so every later frame uses the
     * first clip. focused lets a caller show the focused style without the view holding real
     * focus, since drawing checks isFocused() or this flag.
     */
    public boolean boundsReady;
    public boolean focused;

    public MovieItemView(Context context) {
        this(context, null);
    }

    public MovieItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Without this a ViewGroup would not call onDraw, and the border, background and focus
        // drawable would never appear.
        setWillNotDraw(false);

        // Set from attributes
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MovieItemView, defStyleAttr,
                0);

        focusDrawable = ta.getDrawable(4);
        focusDrawablePadding = ta.getDimensionPixelSize(5,
                0);

        strokeWidth = ta.getDimensionPixelSize(1,
                DEFAULT_STROKE_WIDTH);

        shimmerEnabled = ta.getBoolean(7, false);

        backgroundDrawable = ta.getDrawable(12);
        backgroundDrawablePadding = ta.getDimensionPixelSize(13,
                0);

        innerPadding = ta.getDimensionPixelSize(9, 0);
        noBackgroundFill = ta.getBoolean(10, false);

        focusStrokePaint.setAntiAlias(true);
        focusStrokePaint.setStyle(Paint.Style.STROKE);
        focusStrokePaint.setColor(Color.WHITE);
        // The outline is stroked centered on focusOuterRect, which already sits strokeWidth
        // outside the clip, so with strokeWidth 4 it spans 2 to 6 pixels beyond the content edge.
        focusStrokePaint.setStrokeWidth(strokeWidth);
        // The unfocused border: nof_border_color, nof_border_width wide.
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(ta.getColor(8, Color.TRANSPARENT));
        fillPaint.setStrokeWidth(innerPadding);

        if (shimmerEnabled) {
            shimmerPaint = new Paint();
            shimmerMatrix = new Matrix();
            // The animator drives the fShimmerTranslate getter/setter pair by name from -1 to 1.
            // With the default repeat count it plays a single linear 1000 ms pass after a 400 ms
            // delay for each start.
            shimmerAnimator = ObjectAnimator.ofFloat(this, "fShimmerTranslate", -1f, 1f);
            shimmerAnimator.setInterpolator(new LinearInterpolator());
            shimmerAnimator.setStartDelay(400);
            shimmerAnimator.setDuration(1000);
        }
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        setFocused(gainFocus);
    }

    @Override
    public final void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);

        // Foreground drawing comes after the children, placing the shimmer and a second outline
        // over the card content. It relies on onDraw having run first in the same frame to create
        // shimmerGradient.
        if (isFocused() || focused) {
            if (shimmerEnabled) {
                canvas.save();
                // Offsets the gradient by shimmerTranslate times each clip dimension. For a
                // 200x300 clip at 0.5 the shift is (100,150): the band has moved halfway past its
                // resting place toward the bottom-right.
                shimmerMatrix.setTranslate(clipBounds.width() * shimmerTranslate,
                        clipBounds.height() * shimmerTranslate);
                shimmerGradient.setLocalMatrix(shimmerMatrix);
                canvas.drawRect(clipBounds, shimmerPaint);
                canvas.restore();
            }

            canvas.drawRect(focusOuterRect, focusStrokePaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void onLayout(boolean onChanged, int l, int t, int r, int b) {
        super.onLayout(onChanged, l, t, r, b);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!boundsReady) {
            boundsReady = true;
            canvas.getClipBounds(clipBounds);
            focusOuterRect.set(clipBounds.left - strokeWidth, clipBounds.top - strokeWidth,
                    clipBounds.right + strokeWidth, clipBounds.bottom + strokeWidth);
            focusInnerRect.set(clipBounds.left - innerPadding, clipBounds.top - innerPadding,
                    clipBounds.right + innerPadding, clipBounds.bottom + innerPadding);

            if (focusDrawable != null) {
                focusDrawable.setBounds(clipBounds.left - focusDrawablePadding, clipBounds.top
                        - focusDrawablePadding, clipBounds.right + focusDrawablePadding, clipBounds.bottom
                        + focusDrawablePadding);
            }
            if (backgroundDrawable != null) {
                backgroundDrawable.setBounds(clipBounds.left - backgroundDrawablePadding, clipBounds.top
                        - backgroundDrawablePadding, clipBounds.right + backgroundDrawablePadding, clipBounds.bottom
                        + backgroundDrawablePadding);
            }
            if (shimmerEnabled) {
                if (shimmerGradient == null) {
                    // Built once, from the clip's top-left to its bottom-right corner, with a
                    // color array symmetric around the 0.5 stop. CLAMP repeats the end colors
                    // outside that span, so the shifted gradient stays defined everywhere.
                    shimmerGradient = new LinearGradient(0, 0, clipBounds.width(), clipBounds.height(),
                            new int[]{0x00ffffff, 0x1affffff, 0x66ffffff, 0x1affffff, 0x00ffffff},
                            new float[]{0f, 0.2f, 0.5f, 0.8f, 1f}, Shader.TileMode.CLAMP);
                }
                shimmerPaint.setShader(shimmerGradient);
            }
        }

        // When unfocused, the background drawable and then the border rect are drawn, unless
        // noBackgroundFill is set.
        if (!isFocused() && !focused) {
            if (!noBackgroundFill) {
                if (backgroundDrawable != null) {
                    backgroundDrawable.draw(canvas);
                }
                canvas.drawRect(focusInnerRect, fillPaint);
            }
        } else {
            if (focusDrawable != null) {
                focusDrawable.draw(canvas);
            }
            canvas.drawRect(focusOuterRect, focusStrokePaint);
        }
    }

    public float getFShimmerTranslate() {
        return shimmerTranslate;
    }

    public void setFShimmerTranslate(float translate) {
        if (shimmerEnabled && this.shimmerTranslate != translate) {
            this.shimmerTranslate = translate;
            postInvalidateOnAnimation();
        }
    }

    public void setFocused(boolean focused) {
        toString();
        this.focused = focused;

        // Scales to 1.07 when focused or back to 1 when not, linearly over 300 ms. A new call
        // replaces any scale animation still running on this view.
        animate()
                .scaleX(focused ? 1.07f : 1f)
                .scaleY(focused ? 1.07f : 1f)
                .setDuration(300).setInterpolator(new LinearInterpolator())
                .start();

        if (focused) {
            if (shimmerAnimator != null && !shimmerAnimator.isRunning()) {
                shimmerAnimator.start();
            }
        } else {
            if (shimmerAnimator != null && shimmerAnimator.isRunning()) {
                shimmerAnimator.end();
            }
        }

        invalidate();
    }

    public void setFocusAnimUtils(FocusAnimUtils autoResizeUtils) {
    }

}
