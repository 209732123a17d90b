/*
 * Draws a prepared StaticLayout with an optional background box, rounded per-line highlights and
 * one of several edge effects, or draws a cached bitmap instead. Callers set the public fields
 * (layout, colors, effectMode, translation and padding, or bitmap and bounds) before calling
 * drawContent, which reads them and leaves the canvas state as it found it. Every effect size is
 * derived from one density-scaled value.
 */
package ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * 字幕绘制器：绘制文字的描边、阴影、背景与高亮，或直接绘制位图。
 */
public final class OutlinedTextRenderer {

    public final TextPaint textPaint;
    public final Paint fillPaint;
    public final RectF lineRect = new RectF();

    public int ellipsizeWidth;
    public float spacing;
    public float textScale;
    public int lineCount;
    public int maxWidth;
    public int maxLines;
    public CharSequence text;
    public boolean isSelected;
    public int effectMode;
    public int textColor;
    public int shadowColor;
    public int backgroundColor;
    public int highlightColor;
    public int horizontalPadding;
    /**
     * Destination of the bitmap when drawContent is called without forceRefresh; the whole bitmap
     * is scaled into it.
     */
    public Rect bounds;
    /**
     * Offset at which the layout's top-left corner is drawn.
     */
    public int translateX;
    public int translateY;
    public Layout.Alignment alignment;
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;
    public final float cornerRadius;
    public final float strokeWidth;
    public final float shadowRadius;
    public final float shadowOffset;
    public StaticLayout layout;
    public Bitmap bitmap;
    public boolean isRtl;
    public int width;
    public float offsetX;
    public int height;
    public float offsetY;
    public int gravity;
    public float textWidth;
    public float textHeight;

    public OutlinedTextRenderer(Context context) {
        final int[] textSizeAttr = new int[] {
                android.R.attr.lineSpacingExtra,
                android.R.attr.lineSpacingMultiplier
        };

        // With no attribute set and no style, the values come from the context's theme, defaulting
        // to no extra spacing and a multiplier of 1.0; the TypedArray is recycled right after.
        TypedArray ta = context.obtainStyledAttributes(null, textSizeAttr, 0, 0);
        lineSpacingExtra = ta.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = ta.getFloat(1, 1.0f);
        ta.recycle();

        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Two density-independent pixels: densityDpi 320 gives round(320 * 2 / 160) = 4, and the
        // same value serves as stroke width, shadow radius and shadow offset.
        cornerRadius = Math.round((float) densityDpi * 2.0f / 160.0f);
        strokeWidth = cornerRadius;
        shadowRadius = cornerRadius;
        shadowOffset = cornerRadius;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * forceRefresh true renders from layout; false draws bitmap stretched into bounds instead.
     */
    public final void drawContent(Canvas canvas, boolean forceRefresh) {
        if (forceRefresh) {
            StaticLayout localStaticLayout = layout;
            if (localStaticLayout == null) {
                // Nothing is drawn when no layout has been set.
                return;
            }

            // 记录当前画布状态，便于在绘制完成后恢复
            int saveCount = canvas.save();
            // 平移画布到文本区域
            canvas.translate(translateX, translateY);
            // The background is skipped when fully transparent; it spans the layout height and
            // extends horizontalPadding beyond both sides.
            if (Color.alpha(backgroundColor) > 0) {
                fillPaint.setColor(backgroundColor);
                canvas.drawRect(-horizontalPadding, 0.0F, localStaticLayout.getWidth() + horizontalPadding,
                        localStaticLayout.getHeight(), fillPaint);
            }

            if (Color.alpha(highlightColor) > 0) {
                fillPaint.setColor(highlightColor);
                // Each line's rounded rectangle starts at the previous line's bottom, so highlight
                // rows touch without gaps, and each is widened by horizontalPadding on both sides.
                float rectHeight = localStaticLayout.getLineTop(0);

                for(int i = 0; i < localStaticLayout.getLineCount(); ++i) {
                    lineRect.left = localStaticLayout.getLineLeft(i) - (float)horizontalPadding;
                    lineRect.right = localStaticLayout.getLineRight(i) + (float)horizontalPadding;
                    lineRect.top = rectHeight;
                    rectHeight = localStaticLayout.getLineBottom(i);
                    lineRect.bottom = rectHeight;
                    float currentRadius = cornerRadius;
                    canvas.drawRoundRect(lineRect, currentRadius, currentRadius, fillPaint);
                }
            }

            // Mode 1 outlines: the text is first drawn filled and stroked in shadowColor, and the
            // plain fill drawn afterwards covers its middle, leaving a border around each glyph.
            if (effectMode == 1) {
                textPaint.setStrokeJoin(Paint.Join.ROUND);
                textPaint.setStrokeWidth(strokeWidth);
                textPaint.setColor(shadowColor);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                localStaticLayout.draw(canvas);
            } else {
                float localShadowRadius = shadowRadius;
                int shadowColorA = this.shadowColor;

                // Mode 2 sets a drop shadow offset down and to the right that applies to the final
                // text pass.
                if (effectMode == 2) {
                    float localShadowOffset =  shadowOffset;
                    textPaint.setShadowLayer(localShadowRadius, localShadowOffset, localShadowOffset, shadowColorA);
                } else if (effectMode == 3 || effectMode == 4) {
                    boolean isEffectEdge = (effectMode == 3);
                    int colorA = isEffectEdge ? Color.WHITE : shadowColorA;
                    int colorB = isEffectEdge ? shadowColorA : Color.WHITE;
                    float offset = shadowRadius / 2.0f;

                    textPaint.setColor(textColor);
                    textPaint.setStyle(Paint.Style.FILL);
                    float negativeOffset = -offset;
                    textPaint.setShadowLayer(localShadowRadius, negativeOffset, negativeOffset, colorA);
                    localStaticLayout.draw(canvas);
                    textPaint.setShadowLayer(localShadowRadius, offset, offset, colorB);
                }
            }

            // The final pass draws textColor over whatever the effect drew; the shadow layer is
            // then cleared so it does not carry into the next call.
            textPaint.setColor(textColor);
            textPaint.setStyle(Paint.Style.FILL);
            localStaticLayout.draw(canvas);
            textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
            // 恢复画布状态
            canvas.restoreToCount(saveCount);
        } else {
            // 如果 forceRefresh 为 false，则直接绘制 bitmap
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }
}
