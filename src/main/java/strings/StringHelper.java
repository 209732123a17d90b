/*
 * A string helper for joining URL-like paths.
 */
package strings;

public final class StringHelper {
    private StringHelper() {
    }

    /** Joins a base and a path that starts with "/", with one "/" between them. */
    public static String join(String base, String path) {
        if (base.endsWith("/") && path.startsWith("/")) {
            return base.substring(0, base.length() - 1) + path;
        }
        return base + path;
    }
}
