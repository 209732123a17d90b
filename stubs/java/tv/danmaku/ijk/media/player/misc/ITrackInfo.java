/*
 * Stand-in for ijkplayer's misc.ITrackInfo (one stream of the playing source).
 */
package tv.danmaku.ijk.media.player.misc;

/**
 * Holds only three track types and two getters, while ijkplayer's interface also has subtitle and
 * metadata types and a language getter.
 */
public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    IMediaFormat getFormat();

    int getTrackType();
}
