/*
 * An immutable millisecond timestamp whose string form is the bare number.
 */
package subtitle2;

/**
 * A point in time of a subtitle cue, in milliseconds from the start of the media.
 */
public final class Time {
    public final long millis;

    public Time(long millis) {
        this.millis = millis;
    }

    @Override
    public final String toString() {
        return String.valueOf(millis);
    }
}
