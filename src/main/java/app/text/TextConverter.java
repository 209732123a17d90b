/*
 * Removes every match of the shared NEEDS_CONVERSION pattern from the text, replacing each with
 * nothing.
 */
package app.text;

import app.search.SearchPatterns;

/**
 * Cleans search text: removes punctuation and symbols, so that "新闻，台！" searches
 * as "新闻台".
 */
public final class TextConverter {
    private TextConverter() {
    }

    public static String convert(String text) {
        return SearchPatterns.NEEDS_CONVERSION.matcher(text).replaceAll("");
    }
}
