package app.state;

import java.util.regex.Pattern;

/**
 * The title is capture group 1; the year must end the string.
 */
public final class TitleYearPatterns {
    // A title followed by a four-digit year in ASCII or full-width parentheses.
    public static final Pattern titleYearPattern = Pattern.compile("(.+)[\\(（]\\d{4}[\\)）]$");
}
