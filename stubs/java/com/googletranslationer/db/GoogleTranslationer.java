package com.googletranslationer.db;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the in-house translation module (com.googletranslationer), which no registry
 * serves. The real one sends text to an online translation service. This one translates nothing:
 * translation() answers null, and every caller then keeps the original text.
 */
public class GoogleTranslationer {

    private static final GoogleTranslationer INSTANCE = new GoogleTranslationer();

    private boolean inited;

    public static GoogleTranslationer Ins() {
        return INSTANCE;
    }

    public void init(Context context, boolean useCache, boolean debug) {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public void release() {
        inited = false;
    }

    /**
     * Would translate each separator-delimited line of text from srcLang to dstLang and answer
     * original line → translation. Translates nothing: always null.
     */
    public Map<String, String> translation(String text, String srcLang, String dstLang, String separator) {
        return null;
    }
}
