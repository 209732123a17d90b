package app.metrics;

import com.utils.AppMain;

/**
 * Density conversion against the app's display metrics.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    /** dp to whole pixels, rounded. */
    public static int dpToPx(float dp) {
        return Math.round(dp * AppMain.res().getDisplayMetrics().density);
    }
}
