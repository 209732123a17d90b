/*
 * A plain data holder with no behaviour; the ints start at 0 and the strings at null until set.
 */
package voice;

/**
 * What a voice search asks for: the name to search, or a director or actor name, and the server's
 * request type.
 */
public final class VoiceConfig {
    public int requestType;
    public int mode;
    public String searchName;
    public String searchNameDirectorActor;
}
