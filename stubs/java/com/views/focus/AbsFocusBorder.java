package com.views.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the focus-border view of a TV focus library (not served by any registry here):
 * a view in the list's parent that moves over the focused item and draws a border there.
 * Only the members the app calls.
 */
public abstract class AbsFocusBorder extends View {

    /** How the border follows a view; only the scale is used by the app. */
    public static class FocusBorderStyle {
        public float scaleX = 1.0F;
        public float scaleY = 1.0F;

        public static final class Holder {
            public static final FocusBorderStyle DEFAULT = new FocusBorderStyle();
        }
    }

    /** Extra space around the target, in pixels (left, top, right, bottom). */
    public final RectF padding;
    private final Rect bounds = new Rect();

    public AbsFocusBorder(Context context, RectF padding) {
        super(context);
        this.padding = padding;
        setVisibility(GONE);
    }

    /** Shows or hides the border. */
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /** Puts the border over target (scaled about its centre), in this view's parent's coordinates. */
    public void moveTo(View target, FocusBorderStyle style) {
        if (target == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        Rect r = new Rect();
        target.getDrawingRect(r);
        parent.offsetDescendantRectToMyCoords(target, r);
        float dw = r.width() * (style.scaleX - 1) / 2;
        float dh = r.height() * (style.scaleY - 1) / 2;
        int left = (int) (r.left - dw - padding.left);
        int top = (int) (r.top - dh - padding.top);
        int right = (int) (r.right + dw + padding.right);
        int bottom = (int) (r.bottom + dh + padding.bottom);
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = right - left;
        lp.height = bottom - top;
        setLayoutParams(lp);
        setX(left);
        setY(top);
        bounds.set(0, 0, lp.width, lp.height);
        setVisibility(VISIBLE);
        bringToFront();
        invalidate();
    }

    protected abstract void drawBorder(Canvas canvas, Rect bounds);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBorder(canvas, bounds);
    }
}
