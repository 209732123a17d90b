/*
 * Paints a filled rectangle and a stroked frame beneath the layout's children, inside
 * padding-defined bounds taken from a ShadowStyle, and picks focused or unfocused colours for
 * each. It then draws the style's background drawable on top of both. onSizeChanged must run
 * before drawing so that the bounds exist.
 */
package com.models.vod.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.ShadowStyle;

public class ShadowLinearLayout extends LinearLayout {
    public final ShadowStyle shadow;

    public ShadowLinearLayout(Context context){
        this(context, null);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        ShadowStyle style = this.shadow;
        if (style != null) {
            RectF rect = style.shadowBounds;
            // Insets the bounds by the style's paddings, e.g. a 200x100 view with all paddings 10
            // gives (10,10,190,90).
            rect.set(style.paddingLeft, style.paddingTop, w - style.paddingRight, h - style.paddingBottom);
            Drawable drawable = style.background;
            if (drawable != null) {
                drawable.setBounds((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas){
        ShadowStyle style = this.shadow;
        super.onDraw(canvas);
        // The fill uses selectedShadowColor when focused and borderColor otherwise, and is drawn
        // into a copy of shadowBounds with square corners.
        if (style.blurRadius > 0) {
            canvas.save();
            RectF rect = style.bounds;
            rect.set(style.shadowBounds);
            isFocused();
            if(isFocused()){
                int previous = style.selectedShadowColor;
                Paint paint = style.blurPaint;
                style.selectedShadowColor = previous;
                int next = previous;
                paint.setColor(next);
            }else{
                int previous = style.borderColor;
                Paint paint = style.blurPaint;
                style.borderColor = previous;
                int next = previous;
                paint.setColor(next);
            }

            canvas.drawRoundRect(rect, 0F, 0F, style.blurPaint);
            canvas.restore();
        }

        // The frame uses shadowColor when focused and innerColor otherwise, drawn on shadowBounds
        // with square corners.
        if(style.strokeWidth > 0){
            canvas.save();
            isFocused();
            if(isFocused()){
                int previous = style.shadowColor;
                Paint paint = style.strokePaint;
                style.shadowColor = previous;
                int next = previous;
                paint.setColor(next);
            }else{
                int previous = style.innerColor;
                Paint paint = style.strokePaint;
                style.innerColor = previous;
                int next = previous;
                paint.setColor(next);
            }

            canvas.drawRoundRect(style.shadowBounds, 0F, 0F, style.strokePaint);
            canvas.restore();
        }

        // Drawn last, so it covers the fill and the frame; because onDraw precedes child drawing,
        // it still stays under the children.
        Drawable drawable = style.background;
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr, 0);
        // Built from the same attributes; every sizing and drawing step reads its colours, paints
        // and bounds from this object.
        shadow = new ShadowStyle(this, attrs);
    }
}
