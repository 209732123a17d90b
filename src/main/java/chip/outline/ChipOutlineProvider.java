/*
 * Supplies the outline a Chip view uses for shadows and clipping, taken from that chip's
 * ChipDrawable. getOutline ignores the passed view and reads the chip given at construction. When
 * the chip has no drawable, the outline is made fully transparent.
 */
package chip.outline;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

/**
 * 使用Chip的drawable提供Chip的轮廓。
 *
 */
public final class ChipOutlineProvider extends ViewOutlineProvider {

    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getOutline(View view, Outline outline) {
        ChipDrawable shape = (ChipDrawable) chip.getChipDrawable();
        if (shape != null) {
            shape.getOutline(outline);
        } else {
            // No drawable available: make the outline fully transparent.
            outline.setAlpha(0f);
        }
    }
}
