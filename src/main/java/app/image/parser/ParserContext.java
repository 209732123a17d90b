/*
 * Bundles the image header parsers, a parser cache, a byte-array pool and a content resolver into
 * one immutable holder for parsing code. Loading the class also constructs one FocusEffects
 * instance and keeps no reference to it.
 */
package app.image.parser;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.List;

import app.dns.FocusEffects;

public final class ParserContext {

    public final List<ImageHeaderParser> parsers;
    public final ContentResolver resolver;
    public final ArrayPool arrayPool;
    public final ParserCache parserCache;

    /**
     * Keeps the given references as they are, with no copying and no null checks.
     */
    public ParserContext(
            final List<ImageHeaderParser> parsers,
            final ParserCache parserCache,
            final ArrayPool arrayPool,
            final ContentResolver resolver) {
        this.parserCache = parserCache;
        this.arrayPool = arrayPool;
        this.resolver = resolver;
        this.parsers = parsers;
    }

    static {
        new FocusEffects();
    }
}
