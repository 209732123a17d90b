/*
 * Holds two compiled regular expressions for spoken search text. As static finals they are
 * compiled once and can be shared across threads.
 */
package app.search;

import java.util.regex.Pattern;

/**
 * Checks on spoken search text.
 */
public final class SearchPatterns {
    /** Punctuation and symbols that TextConverter strips. */
    public static final Pattern NEEDS_CONVERSION = Pattern.compile(
            "[\\p{P}\\p{S}]");

    /** Text with nothing left to search for. */
    public static final Pattern IGNORED = Pattern.compile("^\\s*$");

    private SearchPatterns() {
    }
}
