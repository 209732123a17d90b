/*
 * Stand-in for ijkplayer's misc.IjkMediaFormat: the format ijkplayer reports for a stream, a map of the
 * stream's metadata.
 */
package tv.danmaku.ijk.media.player.misc;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaFormat implements IMediaFormat {
    public final Map<String, String> mediaFormat = new HashMap<>();

    @Override
    public String getString(String name) {
        return mediaFormat.get(name);
    }
}
