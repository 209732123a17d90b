/*
 * Holds one process-wide static int, which is 0 until assigned and has no synchronisation.
 */
package u2;

/** The configuration value that WordTrie reads before it builds. */
public final class ConfigBase {
    public static int value;
}
