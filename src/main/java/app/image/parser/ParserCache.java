package app.image.parser;

/**
 * The thumbnail lookup a ParserContext is built with (Glide keeps its own one, ThumbnailQuery,
 * package-private, so the context names this type instead).
 */
public interface ParserCache {
}
