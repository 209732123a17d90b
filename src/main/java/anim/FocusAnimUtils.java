package anim;

/**
 * Focus animation helper handed to the movie item views; they animate focus themselves.
 */
public final class FocusAnimUtils {
}
