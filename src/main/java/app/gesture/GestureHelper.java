/*
 * Wraps one GestureDetector built from the given context and listener, and the detector cannot be
 * replaced once created.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Holds the GestureDetector the live screen feeds its touch events to (impl.detector).
 */
public final class GestureHelper {

    public final Impl impl;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        this.impl = new Impl(new GestureDetector(context, listener));
    }

    /**
     * Double taps are reported by the same detector, so this listener only hears of taps that are
     * fed to impl.detector.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        impl.detector.setOnDoubleTapListener(listener);
    }

    public static final class Impl {

        public final GestureDetector detector;

        public Impl(GestureDetector detector) {
            this.detector = detector;
        }
    }
}
