/*
 * Reads shadow, border and fill colors, a stroke width and a blur radius from a view's
 * ShadowRootView attributes. It pads the view by stroke plus blur on every side so that a shadow
 * has room around the content. It also prepares an outer-blur paint and a stroke paint. It sets up
 * state only and draws nothing itself.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.luckyhk.tv.R;

import app.dns.FocusEffects;

public final class ShadowStyle {

    public int selectedShadowColor;
    public int shadowColor;
    public int innerColor;
    public final int strokeWidth;
    public final int blurRadius;
    public int borderColor;

    public final Drawable background;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public Paint blurPaint;
    public Paint strokePaint;

    public final RectF bounds;
    public final RectF shadowBounds;

    public ShadowStyle(View view, AttributeSet attrs) {
        // Without this, a view that has no background would skip its own drawing.
        view.setWillNotDraw(false);
        view.setDrawingCacheEnabled(true);
        bounds = new RectF();
        shadowBounds = new RectF();

        Context context = view.getContext();
        Resources resources = context.getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowRootView);
        // Indexes follow the ShadowRootView styleable: 0 stroke width, 1 background, 2 shadow
        // color, 3 selected shadow color, 4 inner color, 5 border color, 6 blur radius; a missing
        // attribute takes the default given.
        shadowColor = typedArray.getColor(2, Color.WHITE);
        innerColor = typedArray.getColor(4, Color.TRANSPARENT);
        selectedShadowColor = typedArray.getColor(3, resources.getColor(R.color.item_sel_shadow_color));
        borderColor = typedArray.getColor(5, Color.TRANSPARENT);
        strokeWidth = typedArray.getDimensionPixelSize(0, FocusEffects.dpToPx(5.0F));
        blurRadius = typedArray.getDimensionPixelSize(6, FocusEffects.dpToPx(40.0F));

        background = typedArray.getDrawable(1);

        // The TypedArray must be recycled once all values have been read, which is why the
        // background drawable is fetched first.
        typedArray.recycle();
        // With the defaults of 5 and 40 dp, the padding is the pixel value of 45 dp on each side.
        int margin = strokeWidth + blurRadius;
        view.setPadding(margin, margin, margin, margin);
        paddingLeft = paddingTop = paddingRight = paddingBottom = margin;

        blurPaint = new Paint();
        // OUTER blur paints only outside the drawn shape, so the shape itself stays unblurred.
        blurPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A 0.5 pixel NORMAL blur slightly softens the stroke edges.
        strokePaint.setMaskFilter(new BlurMaskFilter(0.5f, BlurMaskFilter.Blur.NORMAL));
    }
}
