package com.views.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the drawable focus border of a TV focus library (not served by any registry
 * here): draws the given drawable over the focused item. Only the members the app calls.
 */
public class DrawableFocusBorder extends AbsFocusBorder {
    public final Drawable borderDrawable;

    public DrawableFocusBorder(Context context, RectF padding, Drawable borderDrawable) {
        super(context, padding);
        this.borderDrawable = borderDrawable;
    }

    @Override
    protected void drawBorder(Canvas canvas, Rect bounds) {
        if (borderDrawable != null) {
            borderDrawable.setBounds(bounds);
            borderDrawable.draw(canvas);
        }
    }
}
