/*
 * Stand-in for ijkplayer's IjkLibLoader (the hook that loads libijkplayer.so); the stand-in player loads no
 * native library.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
