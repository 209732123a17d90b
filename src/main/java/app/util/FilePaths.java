/*
 * Builds names for downloads in progress by appending a stamp and a .tmp suffix to the final path.
 */
package app.util;

/**
 * Names of files being downloaded.
 */
public final class FilePaths {

    /**
     * The temporary name a download of path is written under until it is complete, e.g.
     * "/p/42.jpg" with stamp "1700000000000" gives "/p/42.jpg.1700000000000.tmp".
     */
    public static String tempName(String path, String stamp) {
        return path + "." + stamp + ".tmp";
    }
}
