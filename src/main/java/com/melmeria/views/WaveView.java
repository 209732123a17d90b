/*
 * Draws 60 vertical bars rising from the bottom of the view and animates them by redrawing itself
 * about every 16 ms. Each frame moves every bar's current height a fraction of the way toward its
 * target height, and colours it from its position and the volume field. Target heights and volume
 * are public and are only read here, so whatever sets them drives the motion.
 */
package com.melmeria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

public class WaveView extends View {
    public Paint paint;
    public float[] currentHeights; // 当前显示高度
    public float[] targetHeights;  // 目标高度
    public final Random random = new Random();
    public float volume = 0;       // 当前音量（0.0 ~ 1.0）

    public WaveView(Context context) {
        super(context);
        initBars();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBars();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBars();
    }

    public void initBars() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        currentHeights = new float[60];
        targetHeights = new float[60];
        Arrays.fill(currentHeights, 0f);
        Arrays.fill(targetHeights, 0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Each bar gets a slot twice its own width. For a width of 1200, barWidth is 10 and bar i
        // starts at 5 + 20·i.
        float barWidth = width / (60 * 2f); // 每个竖线宽度
        float startX;

        for (int i = 0; i < 60; i++) {

            // Easing closes 20% of the remaining gap each frame. From 0 toward a target of 1, the
            // height goes 0.2, 0.36, 0.488 and so on.
            currentHeights[i] += 0.2f * (targetHeights[i] - currentHeights[i]);

            float ratio = (float) i / 60;

            // 蓝色随音量降低
            int blue = 128 + (int)(127 * volume); // 音量越小，蓝色越深
            int green = (int)(Math.sin(ratio * Math.PI) * 100 + 20);

            int color = Color.rgb(
                    Math.min(255, (int)(130 * ratio + 70)),
                    Math.min(255, green),
                    Math.min(255, blue)
            );

            paint.setColor(color);

            startX = (float) (barWidth / 2 + (barWidth + barWidth) * i);
            // Heights are fractions of the view height, and a height of 1 fills 80% of it.
            float barHeight = currentHeights[i] * height * 0.8f;
            // 绘制竖线（从底部向上）
            canvas.drawRect(startX, height - barHeight, startX + barWidth, height, paint);
        }

        // 请求下一帧动画
        postInvalidateDelayed(16);
    }
}
