/*
 * Holds a parser callback and an exception so they can be posted as a task; running it uses
 * neither.
 */
package subtitle;

public final class ErrorNotifier implements Runnable {
    public final SubtitleParser.Callback callback;
    public final Exception error;

    public ErrorNotifier(SubtitleParser.Callback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        // Nothing is reported.
    }
}
