/*
 * Narrows a generic media player to the ijk implementation, giving null rather than throwing for
 * anything else.
 */
package players;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerUtils {
    private PlayerUtils() {
    }

    /** The player as an IjkMediaPlayer, or null when it is another kind of player (or none). */
    public static IjkMediaPlayer asIjkPlayer(IMediaPlayer player) {
        return player instanceof IjkMediaPlayer ? (IjkMediaPlayer) player : null;
    }
}
