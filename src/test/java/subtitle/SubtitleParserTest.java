/*
 * Feeds SRT text as UTF-8 bytes to SubtitleParser.parse and checks the subtitle2.SubtitleParser it
 * returns: cues in start order with their lines joined by the given separator, and an error text
 * naming the file.
 */
package subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import subtitle2.Subtitle;

/** SRT cues are read in time order; a block without a timing line is skipped and reported. */
public class SubtitleParserTest {
    /**
     * Starts with a byte order mark; block 2 has a number but no timing line, and block 3 has no
     * number and a dot before its fraction.
     */
    private static final String SRT = "\uFEFF1\n"
            + "00:00:01,500 --> 00:00:03,000\n"
            + "Hello\n"
            + "world\n"
            + "\n"
            + "2\n"
            + "this block has no timing\n"
            + "\n"
            + "00:01:02.25 --> 00:01:04,000\n"
            + "No number line\n";

    @Test
    public void readsCuesSkipsTheMalformedOneAndJoinsLines() throws Exception {
        subtitle2.SubtitleParser result = SubtitleParser.parse(
                new ByteArrayInputStream(SRT.getBytes(StandardCharsets.UTF_8)), "a.srt", " ");
        List<Subtitle> cues = new ArrayList<>(result.cues.values());

        assertEquals(2, cues.size());
        assertEquals(1500, cues.get(0).start.millis);
        assertEquals(3000, cues.get(0).end.millis);
        assertEquals("Hello world", cues.get(0).content);
        // 1 min 2.25 s is 62,000 + 250 ms, so the two digits after the dot are read as hundredths
        // of a second, not as 25 ms.
        assertEquals(62250, cues.get(1).start.millis);
        assertEquals(64000, cues.get(1).end.millis);
        assertEquals("No number line", cues.get(1).content);
        assertTrue(result.errors.contains("a.srt"));
    }

    @Test
    public void chineseSubtitlesJoinLinesWithoutSpace() throws Exception {
        String srt = "1\n00:00:00,000 --> 00:00:01,000\n你好\n世界\n";
        subtitle2.SubtitleParser result = SubtitleParser.parse(
                new ByteArrayInputStream(srt.getBytes(StandardCharsets.UTF_8)), "zh.srt", "");
        assertEquals("你好世界", result.cues.firstEntry().getValue().content);
    }
}
