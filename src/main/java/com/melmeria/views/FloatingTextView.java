/*
 * Draws a line of white text centred across the view, with a filled sine wave that rises from the
 * bottom edge. onSizeChanged derives the bottom water line, the text baseline and the wave
 * gradient from the view size. onDraw paints the text, then paints the wave only while the
 * baseline sits above the water line, and moves the wave by advancing its phase. Redraws repeat
 * frame after frame only while the public animating flag is true. On attach, the view posts a task
 * built with 12 and itself.
 */
package com.melmeria.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.luckyhk.tv.R;

import app.dalretix.DeferredFocusTask2;

public class FloatingTextView extends View {
    public static final int DEFAULT_MODE = 0;

    public String text = "浮出水面的文字";
    public Paint textPaint;
    public Paint wavePaint;
    public Path wavePath;

    public float baseline;       // 文字基线位置（Y）
    public float waterLevel;     // 波浪起始Y坐标
    public float viewWidth;

    public float amplitude = 20f;  // 波浪振幅
    public float phase = 0f;      // 波浪相位偏移（实现动画）

    public FloatingTextView(Context context) {
        super(context);
        initPaints();
    }

    public FloatingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FloatingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * The text is aligned CENTER, so the x passed to drawText is the middle of the text. wavePath
     * is created once here and reset on each frame rather than allocated again.
     */
    public void initPaints() {
        Resources re = getResources();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(re.getDimension(R.dimen.voice_dialog_text_size));
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);

        wavePath = new Path();
    }

    public void setText(String newText) {
        this.text = newText;
        invalidate(); // 触发重绘
    }
    /**
     * Only read in onDraw, where it decides whether a new frame is requested after the wave is
     * drawn.
     */
    public boolean animating = false;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 启动动画
        post(new DeferredFocusTask2(12, FloatingTextView.this));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // The water line is the bottom edge and the baseline starts 100 px below it. For h = 300,
        // waterLevel is 300 and baseline is 400, so the text starts off-screen and the wave test
        // in onDraw is false until baseline is moved above 300.
        waterLevel = h;
        baseline = waterLevel +100 ;

        // 渐变波浪（从浅蓝到深蓝）
        Shader shader = new LinearGradient(0, waterLevel - 100,
                0, waterLevel,
                Color.parseColor("#8800BFFF"),
                Color.parseColor("#330000FF"),
                Shader.TileMode.CLAMP);
        // The gradient spans the 100 px above the bottom edge. CLAMP repeats the end colours
        // beyond that band.
        wavePaint.setShader(shader);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = viewWidth / 2f; // 文字水平居中
        // 绘制文字
        canvas.drawText(text, x, baseline, textPaint);
        if (baseline < waterLevel){
            // 绘制波浪（底部填充）
            wavePath.reset();
            wavePath.moveTo(0, waterLevel);
            // 绘制正弦波浪线
            int waveHeight = 50;
            // Samples a point every 10 px. Because i / viewWidth runs from 0 to 1, the 4π factor
            // gives two full sine periods across the width, and phase shifts them sideways. Each
            // point lies between 30 and 70 px above the bottom, which is 50 ± amplitude.
            for (float i = 0; i <= viewWidth; i += 10) {
                float waveY = waterLevel - waveHeight +
                        amplitude * (float)Math.sin(i / viewWidth * 4 * Math.PI + phase);
                wavePath.lineTo(i, waveY);
            }
            // 闭合路径填充到底部
            wavePath.lineTo(viewWidth, waterLevel);
            wavePath.lineTo(0, waterLevel);
            wavePath.close();
            canvas.drawPath(wavePath, wavePaint);
            // 推进相位（波浪流动效果）
            phase += 0.1f;
            // The phase grows by 0.1 rad per frame only while the wave branch runs.
            if (animating) invalidate();
        }
    }
}
