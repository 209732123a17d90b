/*
 * Holds a host object for a time-shift progress callback; the host is untyped, so users must cast
 * it.
 */
package listener;

import com.views.TimeShiftView;

/**
 * Progress listener of the live TimeShiftView; host is the LiveAct whose time line it moves.
 */
public final class LiveProgChangeListener implements TimeShiftView.OnProgChangeListener {

    public Object host;

    public LiveProgChangeListener(Object host) {
        this.host = host;
    }
}
