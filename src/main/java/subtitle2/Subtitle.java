package subtitle2;

/**
 * Structure for subtitle data
 */
public final class Subtitle {

    // style of this subtitle
    public SubtitleStyle style;

    // text content
    public String content = "";

    // the start time
    public Time start;

    // the ending time
    public Time end;

    /**
     * Content is wrapped in single quotes so leading or trailing spaces stay visible.
     */
    @Override
    public final String toString() {
        return "Subtitle{" +
                "style=" + style +
                ", region=" + null+
                ", start=" + start +
                ", end=" + end +
                ", content='" + content + '\'' +
                '}';
    }
}
