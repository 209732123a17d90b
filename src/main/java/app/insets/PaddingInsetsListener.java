/*
 * Adds the system window insets to a view's initial relative padding and applies it, mapping the
 * left and right insets onto start and end by layout direction.
 */
package app.insets;

import android.view.View;

import com.google.android.material.internal.ViewUtils;

import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        initialPadding.bottom = insets.getSystemWindowInsetBottom() + initialPadding.bottom;
        // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
        boolean isRtl = view.getLayoutDirection() == 1;
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        // In LTR, start takes the left inset and end takes the right; in RTL they swap, so `left`
        // is reassigned to hold whichever inset belongs to the end side.
        initialPadding.start = (isRtl ? right : left) + initialPadding.start;
        int end = initialPadding.end;
        if (!isRtl) {
            left = right;
        }
        initialPadding.end = left + end;
        view.setPaddingRelative(initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
        return insets;
    }
}
