/*
 * Holds a style id; toString prints only that id.
 */
package subtitle2;

/**
 * A named style that cues can refer to. Styles are told apart by id.
 */
public final class SubtitleStyle {
    public String id;

    @Override
    public final String toString() {
        return "SubtitleStyle{id='" + id + "'}";
    }
}
