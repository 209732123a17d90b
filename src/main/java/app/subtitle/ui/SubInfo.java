/*
 * Plain holder for one subtitle track's details; every field is public, mutable and null until a
 * caller sets it.
 */
package app.subtitle.ui;

public final class SubInfo {
    public String id;
    public String url;
    public String sourceLang; //来源语言
    public String targetLang; //翻译语言
    public String title;
    public String language;
    public String path;
    public String key;

    @Override
    public final String toString() {
        // Title, language, path and key are left out of this text.
        return "Sub{" +
                "subSrcLang='" + sourceLang + '\'' +
                ", subDstLang='" + targetLang + '\'' +
                ", subUrl='" + url + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
