/*
 * Replaces the sliding indicator with a fade: the indicator sits under the start tab for the first
 * half of the move and under the end tab for the second half.
 */
package ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import anim.LerpUtils;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class FadeTabIndicator extends TabIndicatorInterpolator {

    @Override
    public final void updateIndicatorForOffset(TabLayout layout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        View targetTitle = (fraction < 0.5f) ? startTitle : endTitle;
        RectF titleViewRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(layout, targetTitle);

        // The arguments pair fraction 0 to 0.5 with alpha 1 to 0, and 0.5 to 1 with 0 to 1; the
        // result is scaled to the drawable's 0 to 255 alpha range.
        float newAlpha = (fraction < 0.5f)
                ? LerpUtils.lerpInRange(1, 0, 0, 0.5f, fraction)
                : LerpUtils.lerpInRange(0, 1, 0.5f, 1, fraction);

        indicator.setBounds((int) titleViewRect.left, indicator.getBounds().top,
                (int) titleViewRect.right, indicator.getBounds().bottom);
        indicator.setAlpha((int) (newAlpha * 255));
    }
}
