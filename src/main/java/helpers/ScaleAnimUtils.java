/*
 * Runs a short scale animation on a view as its focus changes.
 */
package helpers;

import android.view.View;

/**
 * Scales a home entry up while it has focus and back when it loses it.
 */
public final class ScaleAnimUtils {
    private static final float FOCUS_SCALE = 1.1f;
    private static final long DURATION_MS = 200L;

    public void animateFocus(View view, boolean hasFocus) {
        float scale = hasFocus ? FOCUS_SCALE : 1f;
        // Each call starts a new 200 ms animation from the current scale, so quick focus changes
        // pick up mid-way.
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).start();
    }
}
