/*
 * Converts SRT text into a subtitle2.SubtitleParser result and writes cue lists back out as SRT.
 * parse collects blank-line-separated blocks and passes each one to addCue. addCue finds the
 * timing line, converts both times through millis, joins the remaining lines as text and files the
 * cue in the result's cues map by start time; a block it cannot read instead adds a note to the
 * result's errors. save numbers the cues from 1 and formats their times with format.
 */
package subtitle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.transcode.ValueHolder;
import com.utils.AppMain;
import subtitle2.Subtitle;
import subtitle2.Time;

/**
 * Reads SubRip (SRT) subtitles into cues, and saves parsed cues as an SRT file in the cache.
 */
public final class SubtitleParser {
    // "00:01:02,500 --> 00:01:04,000"; a dot is accepted for the comma.
    private static final Pattern TIMING = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})");

    /**
     * Receives the cues of a finished load.
     */
    public interface Callback {
        void onLoaded(List<Subtitle> subtitles);
    }

    /**
     * Parses the SRT text of in (UTF-8). The text lines of one cue are joined with lineSeparator. A
     * block without a valid timing line is skipped and noted in errors. Cues are keyed by start time.
     */
    public static subtitle2.SubtitleParser parse(InputStream in, String path, String lineSeparator) throws IOException {
        subtitle2.SubtitleParser result = new subtitle2.SubtitleParser();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            List<String> block = new ArrayList<>();
            int lineNo = 0;
            String line;
            while (true) {
                line = reader.readLine();
                lineNo++;
                // A byte order mark at the start of the first line is removed so it does not end
                // up in the cue's number or timing line.
                if (line != null && lineNo == 1 && line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                // Blank or whitespace-only lines end a block. End of input flushes the last block
                // before the loop stops, so a file without a trailing blank line still yields its
                // last cue.
                if (line == null || line.trim().isEmpty()) {
                    if (!block.isEmpty()) {
                        // lineNo here is the line that ended the block, used only in the error
                        // message.
                        addCue(result, block, lineSeparator, path, lineNo);
                        block.clear();
                    }
                    if (line == null) {
                        break;
                    }
                } else {
                    block.add(line);
                }
            }
        } finally {
            reader.close();
        }
        return result;
    }

    private static void addCue(subtitle2.SubtitleParser result, List<String> block, String lineSeparator,
                               String path, int lineNo) {
        // The number line is optional: the timing is the first or second line.
        int timingIndex = -1;
        Matcher m = null;
        // Only the first two lines are tried, so a block with extra text before the number line is
        // rejected.
        for (int i = 0; i < Math.min(2, block.size()); i++) {
            m = TIMING.matcher(block.get(i));
            // find rather than matches lets extra text after the end time through.
            if (m.find()) {
                timingIndex = i;
                break;
            }
        }
        if (timingIndex < 0) {
            result.errors += path + ": no timing in the block before line " + lineNo + ", skipped\n\n";
            return;
        }
        Subtitle cue = new Subtitle();
        cue.start = new Time(millis(m, 1));
        cue.end = new Time(millis(m, 5));
        StringBuilder text = new StringBuilder();
        for (int i = timingIndex + 1; i < block.size(); i++) {
            if (text.length() > 0) {
                text.append(lineSeparator);
            }
            // Each text line is trimmed; with a newline separator, the lines "Hi" and "there"
            // become two lines of one cue.
            text.append(block.get(i).trim());
        }
        cue.content = text.toString();
        int key = (int) cue.start.millis;
        // Two cues starting at the same time keep both: the later one moves up by a millisecond.
        while (result.cues.containsKey(key)) {
            key++;
        }
        result.cues.put(key, cue);
    }

    private static long millis(Matcher m, int group) {
        // Fractions are right-padded to three digits, so ",5" means 500 ms. Example: 01:02:03,5
        // gives 3600000 + 120000 + 3000 + 500 = 3723500.
        String ms = m.group(group + 3);
        while (ms.length() < 3) {
            ms += "0";
        }
        return Long.parseLong(m.group(group)) * 3600000L + Long.parseLong(m.group(group + 1)) * 60000L
                + Long.parseLong(m.group(group + 2)) * 1000L + Long.parseLong(ms);
    }

    /**
     * Writes the cues as SRT to the cache folder "subtitle", named by the md5 of key and language. A null
     * list writes nothing.
     */
    public static void save(String key, String language, ArrayList list) throws IOException {
        if (list == null) {
            return;
        }
        File dir = new File(AppMain.ctx().getCacheDir(), "subtitle");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The same key and language always map to the same file name, so saving again overwrites
        // the earlier file.
        File file = new File(dir, ValueHolder.md5(key + "_" + language) + ".srt");
        Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try {
            int number = 1;
            for (Object item : list) {
                // Every element must be a Subtitle; anything else throws ClassCastException
                // partway, leaving a partly written file.
                Subtitle cue = (Subtitle) item;
                out.write(number++ + "\n" + format(cue.start.millis) + " --> " + format(cue.end.millis) + "\n"
                        + cue.content + "\n\n");
            }
        } finally {
            out.close();
        }
    }

    private static String format(long ms) {
        // Example: 3723500 ms gives "01:02:03,500", the inverse of millis for in-range values.
        return String.format(Locale.US, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
}
