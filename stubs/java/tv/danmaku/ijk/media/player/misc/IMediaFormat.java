/*
 * Stand-in for ijkplayer's misc.IMediaFormat (the format of one stream of a media source).
 */
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    String getString(String name);
}
