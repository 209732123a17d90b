package com.googletranslationer.db.datas;

/**
 * Stand-in (see GoogleTranslationer): one cached translation, srcText into dstLang.
 */
public class TranslationEntry {

    public Long id;
    public String srcText;
    public String dstLang;
    public String translationText;

    public TranslationEntry(Long id, String srcText, String dstLang, String translationText) {
        this.id = id;
        this.srcText = srcText;
        this.dstLang = dstLang;
        this.translationText = translationText;
    }

    public String getSrcText() {
        return srcText;
    }

    public String getTranslationText() {
        return translationText;
    }
}
