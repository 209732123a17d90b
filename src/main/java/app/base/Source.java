package app.base;

/**
 * Marker interface parameterized by its source type.
 */
public interface Source<S> {}
