/*
 * Wraps a target, a value and a kind so that a result can be posted to a thread such as the main
 * looper and handed over there.
 */
package app.dispatch;

import java.util.List;

import subtitle.SubtitleParser;

/**
 * Delivers a result on the thread it is posted to. kind 1 hands a parsed subtitle list to its
 * SubtitleParser.Callback.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object value;
    /**
     * Only 1 has a case; other values make run do nothing.
     */
    public final int kind;

    public DispatchRunnable(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((SubtitleParser.Callback) target).onLoaded((List) value);
                break;
            default:
                break;
        }
    }
}
