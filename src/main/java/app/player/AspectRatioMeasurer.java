/*
 * Computes the size a video view should take from the video's dimensions, sample aspect ratio,
 * rotation and the parent's measure specs. The result is stored in measuredWidth and
 * measuredHeight. Callers set the video fields and aspectRatio, call measure, then read the two
 * measured fields. The mode-specific ratio logic runs only when both specs are AT_MOST. Other spec
 * combinations fit the raw video size instead.
 */
package app.player;

import android.view.View;

import java.lang.ref.WeakReference;

public final class AspectRatioMeasurer {
    public int videoWidth;
    public int videoHeight;
    /**
     * Sample aspect ratio, applied only when both parts are positive; otherwise pixels are treated
     * as square.
     */
    public int videoSarNum;
    public int videoSarDen;
    /**
     * Only 90 and 270 have an effect: they swap the incoming specs and invert the fixed ratios.
     */
    public int videoRotationDegree;
    public int measuredWidth;
    public int measuredHeight;
    public int aspectRatio = 0;

    public AspectRatioMeasurer(View view) {
        new WeakReference<>(view);
    }

    // Modes: 0 fit, 1 fill, 3 keep the raw measure specs, 4/5/6 fit with a fixed 16:9, 4:3 or 21:9 ratio,
    // anything else wraps the video size.
    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a quarter turn, the specs are swapped so the video's width is measured against the
        // parent's height.
        int rotation = this.videoRotationDegree;
        if (rotation == 90 || rotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }
        // Used only while the video size is unknown; getDefaultSize returns the spec size for
        // AT_MOST and EXACTLY and the video size for UNSPECIFIED.
        int defaultWidth = View.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int defaultHeight = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
        // When mode 3 skips the block below, these raw specs are stored unchanged, mode bits
        // included.
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        if (this.aspectRatio != 3) {
            if (this.videoWidth > 0 && this.videoHeight > 0) {
                int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
                width = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
                height = View.MeasureSpec.getSize(heightMeasureSpec);
                // Integer.MIN_VALUE is the AT_MOST mode bit pattern, so this branch needs both
                // sides to be upper bounds.
                if (widthMode == Integer.MIN_VALUE && heightMode == Integer.MIN_VALUE) {
                    float specWidth = width;
                    float specHeight = height;
                    float specAspectRatio = specWidth / specHeight;
                    int mode = this.aspectRatio;
                    float displayAspectRatio;
                    if (mode == 4) {
                        // The fixed ratios become 9:16, 3:4 and 9:21 for quarter-turn rotations.
                        displayAspectRatio = (this.videoRotationDegree == 90 || this.videoRotationDegree == 270) ? 0.5625f : 1.7777778f;
                    } else if (mode == 5) {
                        displayAspectRatio = (this.videoRotationDegree == 90 || this.videoRotationDegree == 270) ? 0.75f : 1.3333334f;
                    } else if (mode == 6) {
                        displayAspectRatio = (this.videoRotationDegree == 90 || this.videoRotationDegree == 270) ? 0.42857143f : 2.3333333f;
                    } else {
                        // For example, a 720x576 video with SAR 16:15 gives 1.25 * 16 / 15 =
                        // 1.3333.
                        displayAspectRatio = (float) this.videoWidth / this.videoHeight;
                        if (this.videoSarNum > 0 && this.videoSarDen > 0) {
                            displayAspectRatio = displayAspectRatio * this.videoSarNum / this.videoSarDen;
                        }
                    }
                    // True when the video is relatively wider than the available box.
                    boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                    if (mode != 0) {
                        // Fill grows one side past the box so the video covers it: a 1920x1080 box
                        // with ratio 2.0 gives width 2160 and height 1080.
                        if (mode == 1) {
                            if (shouldBeWider) {
                                width = (int) (specHeight * displayAspectRatio);
                            } else {
                                height = (int) (specWidth / displayAspectRatio);
                            }
                        } else if (mode == 4 || mode == 5 || mode == 6) {
                            if (shouldBeWider) {
                                height = (int) (specWidth / displayAspectRatio);
                            } else {
                                width = (int) (specHeight * displayAspectRatio);
                            }
                        } else if (shouldBeWider) {
                            width = Math.min(this.videoWidth, width);
                            height = (int) (width / displayAspectRatio);
                        } else {
                            height = Math.min(this.videoHeight, height);
                            width = (int) (height * displayAspectRatio);
                        }
                    } else if (shouldBeWider) {
                        height = (int) (specWidth / displayAspectRatio);
                    } else {
                        width = (int) (specHeight * displayAspectRatio);
                    }
                } else if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                    int videoW = this.videoWidth;
                    int videoH = this.videoHeight;
                    if (videoW * height < width * videoH) {
                        width = (videoW * height) / videoH;
                    } else if (videoW * height > width * videoH) {
                        height = (videoH * width) / videoW;
                    }
                } else if (widthMode == View.MeasureSpec.EXACTLY) {
                    int scaledHeight = (this.videoHeight * width) / this.videoWidth;
                    height = (heightMode != Integer.MIN_VALUE || scaledHeight <= height) ? scaledHeight : height;
                } else if (heightMode == View.MeasureSpec.EXACTLY) {
                    // This mirrors the branch above, with width derived from the exact height.
                    int scaledWidth = (this.videoWidth * height) / this.videoHeight;
                    if (widthMode == Integer.MIN_VALUE) {
                        width = scaledWidth > width ? width : scaledWidth;
                    } else {
                        width = scaledWidth;
                    }
                } else {
                    // The video size is the starting point; it shrinks first to fit an AT_MOST
                    // height, then to fit an AT_MOST width.
                    int videoW = this.videoWidth;
                    int videoH = this.videoHeight;
                    int scaledWidth;
                    if (heightMode == Integer.MIN_VALUE && videoH > height) {
                        scaledWidth = (height * videoW) / videoH;
                    } else {
                        scaledWidth = videoW;
                        height = videoH;
                    }
                    if (widthMode == Integer.MIN_VALUE && scaledWidth > width) {
                        height = (videoH * width) / videoW;
                    } else {
                        width = scaledWidth;
                    }
                }
            } else {
                // Either video dimension is not positive, so the default sizes are used and the
                // aspect ratio is not applied.
                width = defaultWidth;
                height = defaultHeight;
            }
        }
        this.measuredWidth = width;
        this.measuredHeight = height;
    }
}
