/*
 * A Scroller that runs every scroll for the duration set at construction, whichever startScroll
 * overload is called.
 */
package ui.scroll;

import android.content.Context;
import android.widget.Scroller;

public final class DurationScroller extends Scroller {
    public int duration;

    public DurationScroller(Context context, int scrollDuration) {
        super(context);
        // The 800 default is overwritten at once by scrollDuration.
        duration = 800;
        duration = scrollDuration;
    }

    @Override
    public final void startScroll(int startX, int startY, int distanceX, int distanceY) {
        // The four-argument overload passes the configured duration to the five-argument super
        // call.
        super.startScroll(startX, startY, distanceX, distanceY, duration);
    }

    // The requested duration is ignored in favour of the configured one.
    @Override
    public final void startScroll(int startX, int startY, int distanceX, int distanceY,
                                  int duration) {
        super.startScroll(startX, startY, distanceX, distanceY, this.duration);
    }
}
