/*
 * Moves a TabLayout indicator between two tabs with eased edges, so it stretches out and then
 * shrinks instead of sliding as a fixed block; the indicator's top and bottom are left unchanged.
 */
package ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import anim.LerpUtils;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class CurvedTabIndicator  extends  TabIndicatorInterpolator {

    @Override
    public final void updateIndicatorForOffset(TabLayout layout, View startTitle, View endTitle, float fraction, Drawable indicator) {
        RectF titleViewRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(layout, startTitle);
        RectF nextTitleViewRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(layout, endTitle);
        int titleViewLeft = (int) titleViewRect.left;
        int titleViewRight = (int) titleViewRect.right;
        int nextTitleViewLeft = (int) nextTitleViewRect.left;
        int nextTitleViewRight = (int) nextTitleViewRect.right;

        float startLeftRatio;
        float endRightRatio;
        // Moving right, the right edge uses sin and leads while the left edge uses 1 - cos and
        // trails; moving left the roles swap. At fraction 0.5 the leading ratio is about 0.707 and
        // the trailing one about 0.293, and both reach 1 at fraction 1.
        if (titleViewRect.left < nextTitleViewRect.left) {
            startLeftRatio = (float) (1 - Math.cos(fraction * (Math.PI / 2)));
            endRightRatio = (float) Math.sin(fraction * (Math.PI / 2));
        } else {
            startLeftRatio = (float) Math.sin(fraction * (Math.PI / 2));
            endRightRatio = (float) (1 - Math.cos(fraction * (Math.PI / 2)));
        }

        int left = LerpUtils.lerp(startLeftRatio, titleViewLeft, nextTitleViewLeft);
        int top = indicator.getBounds().top;
        int right = LerpUtils.lerp(endRightRatio, titleViewRight, nextTitleViewRight);
        int bottom = indicator.getBounds().bottom;
        indicator.setBounds(left, top, right, bottom);
    }
}
