/*
 * Draws a focusable tile. When focused, it paints a focus drawable and a white stroked frame, may
 * scale up, and sweeps a diagonal light band across itself. When unfocused, it paints a normal
 * drawable and an inner rectangle unless keepBorder is set. The constructor reads sizes and
 * switches from the MovieItemView styleable and, when the shimmer is on, builds the paint, matrix
 * and an animator that drives setFShimmerTranslate. onDraw fills clipBounds and the derived
 * rectangles on its first run, onDrawForeground reuses clipBounds for the band, and onFocusChanged
 * records focus and starts or ends the scale and shimmer animations.
 */
package com.models.vod.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.coorchice.library.SuperTextView;
import com.luckyhk.tv.R;

public class HomeItemView extends SuperTextView {
    public final Rect clipBounds = new Rect();
    public final Rect focusRect = new Rect();
    public final Rect innerRect = new Rect();
    public final Paint focusPaint = new Paint();
    public final Paint unfocusPaint = new Paint();
    public final Drawable focusDrawable;
    public final int focusPadding;
    public final int focusStrokeWidth;
    public final boolean shimmerEnabled;
    public final float focusScale;
    public final Drawable normalDrawable;
    public final int normalPadding;
    public final int innerPadding;
    public final boolean keepBorder;
    /**
     * Focus as last reported to onFocusChanged; drawing treats the view as focused when either
     * this or isFocused() is true.
     */
    public boolean focused;
    /**
     * Set on the first onDraw; the rectangles and drawable bounds are computed only then and
     * reused by every later draw.
     */
    public boolean boundsReady;
    public Paint shimmerPaint;
    public LinearGradient shimmerGradient;

    public Matrix shimmerMatrix;

    public ObjectAnimator shimmerAnimator;

    /**
     * Shimmer offset as a fraction of the view size; the animator moves it from -1 to 1.
     */
    public float shimmerTranslate = 0F;

    public HomeItemView(Context context){
        this(context, null);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void onDrawForeground(Canvas canvas){
        super.onDrawForeground(canvas);
        isFocused();
        // clipBounds is filled by onDraw, which the framework runs before onDrawForeground, and
        // shimmerPaint and shimmerGradient exist only when shimmerEnabled is true.
        if((isFocused() || focused) && shimmerEnabled){
            canvas.save();
            Matrix matrix = this.shimmerMatrix;
            Rect bounds = this.clipBounds;
            // Shifts the gradient diagonally by the offset times the size: for a 200x100 view at
            // offset -0.5 it moves by (-100, -50), so the bright middle band sits on the top-left
            // corner; at 0 it is centred and at 1 it has passed beyond the bottom-right.
            matrix.setTranslate(bounds.width() * this.shimmerTranslate, bounds.height() * this.shimmerTranslate);
            Matrix localMatrix = this.shimmerMatrix;
            this.shimmerGradient.setLocalMatrix(localMatrix);
            canvas.drawRect(bounds, this.shimmerPaint);
            canvas.restore();
        }
    }

    public float getFShimmerTranslate(){
        return shimmerTranslate;
    }

    /**
     * Called by shimmerAnimator through the property name fShimmerTranslate, so renaming this
     * getter and setter pair breaks the animation; an unchanged value or a disabled shimmer skips
     * the redraw.
     */
    public void setFShimmerTranslate(float value){
        if(shimmerEnabled && (value!=shimmerTranslate)){
            shimmerTranslate= value;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onDraw(Canvas canvas){
        super.onDraw(canvas);

        isFocused();
        boolean ready=boundsReady;
        final Drawable normal= normalDrawable;
        final Drawable focus= focusDrawable;
        Rect innerRect = this.innerRect;
        Rect focusRect = this.focusRect;
        if (!ready) {
            boundsReady=true;
            Rect bounds = this.clipBounds;
            // Caches the canvas clip bounds; every other rectangle and drawable bound is built
            // outward from them.
            canvas.getClipBounds(bounds);
            // Grows the frame outward by the stroke width on every side, e.g. bounds (0,0,200,100)
            // with width 4 give (-4,-4,204,104).
            focusRect.set(
                    bounds.left - focusStrokeWidth,
                    bounds.top - focusStrokeWidth,
                    bounds.right + focusStrokeWidth,
                    bounds.bottom + focusStrokeWidth
            );
            innerRect.set(
                    bounds.left - innerPadding,
                    bounds.top - innerPadding,
                    bounds.right + innerPadding,
                    bounds.bottom + innerPadding
            );
            if (focus != null) {
                focus.setBounds(
                        bounds.left - focusPadding,
                        bounds.top - focusPadding,
                        bounds.right + focusPadding,
                        bounds.bottom
                                + focusPadding);
            }
            if (normal != null) {
                normal.setBounds(
                        bounds.left - normalPadding,
                        bounds.top - normalPadding,
                        bounds.right + normalPadding,
                        bounds.bottom
                                + normalPadding);
            }
            if (shimmerEnabled) {
                if (shimmerGradient == null) {
                    // Diagonal gradient from the top-left to the bottom-right corner, transparent
                    // at both ends and most opaque in the middle; CLAMP repeats the transparent
                    // end colours outside that span, so only the band shows while it moves.
                    shimmerGradient = new LinearGradient(
                            0F,
                            0F,
                            bounds.width(),
                            bounds.height(),
                            new int[] {
                                    0x00FFFFFF /*0%*/,
                                    0x1AFFFFFF /*20%*/,
                                    0x66FFFFFF /*50%*/,
                                    0x1AFFFFFF /*80%*/,
                                    0x00FFFFFF /*100%*/
                            },
                            new float[] {0F, 0.2F, 0.5F, 0.8F, 1F},
                            Shader.TileMode.CLAMP);
                }
                shimmerPaint.setShader(shimmerGradient);
            }
        }
        if(isFocused() || focused){
            if(focus!= null){
                focus.draw(canvas);
            }
            canvas.drawRect(focusRect, focusPaint);
        }else{
            // With keepBorder set, an unfocused tile draws nothing beyond the base text view.
            if (!keepBorder) {
                if(normal!= null){
                    normal.draw(canvas);
                }
                canvas.drawRect(innerRect, unfocusPaint);
            }
        }
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect){
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        focused = gainFocus;
        // Scales to focusScale on focus and back to 1 on blur over 300 ms; a focusScale of 1 or
        // less skips the animation entirely.
        if(focusScale> 1F){
            float scale=gainFocus ? focusScale: 1F;
            this.animate().scaleX(scale).scaleY(scale).setDuration(300L).setInterpolator(new LinearInterpolator()).start();
        }
        // The animator only exists when the shimmer is enabled
        if (shimmerAnimator != null) {
            if(focused){
                if (!shimmerAnimator.isRunning()) {
                    shimmerAnimator.start();
                }
            }else{
                if (shimmerAnimator.isRunning()) {
                    // end() sets the offset to its final value 1 at once; the band is not drawn
                    // while unfocused anyway, and the next start begins again from -1.
                    shimmerAnimator.end();
                }
            }
        }
        // Moves the view to the top of its parent's drawing order, so a scaled-up tile is not
        // covered by its neighbours.
        bringToFront();
    }

    public HomeItemView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr){
        this(context, attrs, defStyleAttr, 0);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr);
        // Ensures onDraw runs, since that is where clipBounds and the drawable bounds are set.
        setWillNotDraw(false);
        TypedArray as = context.obtainStyledAttributes(attrs, R.styleable.MovieItemView, defStyleAttr, 0);
        focusDrawable= as.getDrawable(4);
        focusPadding= as.getDimensionPixelSize(5, 0);
        focusStrokeWidth= as.getDimensionPixelSize(1, 0);
        shimmerEnabled= as.getBoolean(7, false);
        focusScale= as.getFloat(2, 1.0f);
        normalDrawable= as.getDrawable(12);
        normalPadding= as.getDimensionPixelSize(13, 0);

        innerPadding= as.getDimensionPixelSize(9, 0);
        keepBorder= as.getBoolean(10, false);

        focusPaint.setAntiAlias(true);
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setColor(0xffffffff);
        focusPaint.setStrokeWidth((float)focusStrokeWidth);
        // The shimmer fields stay null unless enabled; the animator waits 400 ms after each start
        // and then sweeps for 1000 ms.
        if (shimmerEnabled) {
            shimmerPaint = new Paint();
            shimmerMatrix = new Matrix();
            shimmerAnimator = ObjectAnimator.ofFloat(this,"fShimmerTranslate", new float[] {-1F, 1.0F});
            shimmerAnimator.setInterpolator(new LinearInterpolator());
            shimmerAnimator.setStartDelay(400L);
            shimmerAnimator.setDuration(1000L);

        }
    }

}
