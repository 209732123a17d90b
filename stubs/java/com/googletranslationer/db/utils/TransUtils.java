package com.googletranslationer.db.utils;

/**
 * Stand-in (see GoogleTranslationer): the text checks callers use to sort titles into batches.
 */
public class TransUtils {

    /** True when the text has a CJK unified ideograph. */
    public static boolean isContainChinese(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') return true;
        }
        return false;
    }

    /** True when the text has a lower-case ASCII letter. */
    public static boolean isContainLowerCase(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'a' && c <= 'z') return true;
        }
        return false;
    }
}
